package app.article.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tip one of my articles earned: amount (points, as text), the article and when (ISO-8601 UTC).
 */
public class ArticleTipListItem {
    @SerializedName("amount")
    private String amount;
    @SerializedName("articleId")
    private String articleId;
    @SerializedName("articlePublicUrl")
    private String articlePublicUrl;
    @SerializedName("earnedOn")
    private String earnedOn;

    public String getAmount() {
        return amount;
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
