/*
 * Gson model of a response's data object, exposing only the stopEarings flag; comment stays
 * private and unread.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

public class ResponseData {

    @SerializedName("stopEarings")
    private boolean stopEarings;

    @SerializedName("comment")
    private String comment;

    public boolean isStopEarings() {
        return stopEarings;
    }
}
