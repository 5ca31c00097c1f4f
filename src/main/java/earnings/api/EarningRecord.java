/*
 * Gson model of one earning entry, with each JSON key mapped to a field through SerializedName;
 * userId is read from the JSON but has no getter.
 */
package earnings.api;

import com.google.gson.annotations.SerializedName;

public class EarningRecord {
    @SerializedName("amountEarned")
    private double amountEarned;

    @SerializedName("articleId")
    private String articleId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("articlePublicUrl")
    private String articlePublicUrl;

    @SerializedName("earnedOn")
    private String earnedOn;

    /**
     * Stays 0.0 when the JSON lacks amountEarned, since Gson leaves a missing primitive at its
     * default.
     */
    public double getAmountEarned() {
        return amountEarned;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticlePublicUrl() {
        return articlePublicUrl;
    }

    public String getEarnedOn() {
        return earnedOn;
    }
}
