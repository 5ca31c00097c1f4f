/*
 * Gson model of the value object, pairing a result code string with its data payload, both exposed
 * read-only.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

public class ResponseValue {

    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private ResponseData data;

    public String getCode() {
        return code;
    }

    public ResponseData getData() {
        return data;
    }
}
