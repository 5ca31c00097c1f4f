/*
 * Gson mapping of a reward: type, value, duration (JSON key "length"), currency and id, all kept
 * as strings.
 */
package app.article.model;

import com.google.gson.annotations.SerializedName;

public class Reward {
    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public String value;
    @SerializedName("length")
    public String duration;
    @SerializedName("currency")
    public String currency;
    @SerializedName("id")
    public String id;
}
