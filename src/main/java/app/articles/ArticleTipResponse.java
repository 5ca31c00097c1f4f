package app.articles;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.article.model.ArticleTipListItem;

/**
 * Envelope of the tips my articles earned; data is the JSON "value", status its "code".
 */
public class ArticleTipResponse {
    @SerializedName("value")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("code")
        private String status;
        @SerializedName("data")
        private List<ArticleTipListItem> items;

        public String getStatus() {
            return status;
        }

        public List<ArticleTipListItem> getItems() {
            return items;
        }
    }
}
