/*
 * Pairs an article with a user profile as parsed by Gson, both preset to empty objects. indexOf is
 * a linear search by article id that returns -1 for a null list, a null id or no match.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model2.UserProfile;

public class ArticleResponse {
    @SerializedName("article")
    public Article article = new Article();

    @SerializedName("user")
    public UserProfile user = new UserProfile();

    /** Position in articles of the article with this id, or -1. */
    public static int indexOf(List<ArticleResponse> articles, String articleId) {
        for (int i = 0; articles != null && i < articles.size(); i++) {
            if (articleId != null && articleId.equals(articles.get(i).article.id)) {
                return i;
            }
        }
        return -1;
    }
}
