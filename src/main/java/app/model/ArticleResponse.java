package app.model;

import com.google.gson.annotations.SerializedName;

import app.model2.UserProfile;

public class ArticleResponse {
    /**
     * Both parts start as empty instances, so a newly built response never holds null.
     */
    @SerializedName("article")
    public Article article = new Article();

    @SerializedName("user")
    public UserProfile user = new UserProfile();
}
