/*
 * Gson mapping of a post's JSON: image, counters, text, an optional shared post and an optional
 * link preview, with Link as a nested type for the link object. Counts arrive as strings and
 * createdDateTime as a number. The three Boolean flags start false, so a missing key reads as
 * false, while an explicit JSON null still sets them to null.
 */
package app.article.model;

import com.google.gson.annotations.SerializedName;

import app.model2.ImagePaths;

public class Post {
    @SerializedName("image")
    public ImagePaths image;
    @SerializedName("numberOfShares")
    public String shareCount;
    @SerializedName("numberOfLikes")
    public String likeCount;

    @SerializedName("createdDateTime")
    public long createdDateTime;
    @SerializedName("type")
    public int type;
    @SerializedName("numberOfComments")
    public String commentCount;

    @SerializedName("content")
    public String content;
    /**
     * Wraps another Post, so posts can nest one level inside another through SharedPost.
     */
    @SerializedName("shared")
    public SharedPost sharedPost;
    @SerializedName("link")
    public Link link;
    @SerializedName("likedByAuthor")
    public Boolean likedByAuthor = false;
    @SerializedName("promoted")
    public Boolean promoted = false;
    @SerializedName("isSharedPostAvailable")
    public Boolean sharedPostAvailable = false;

    /**
     * Non-static inner class, so every Link instance belongs to an enclosing Post instance.
     */
    public class Link {
        @SerializedName("url")
        public String url;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("thumbnailPath")
        public String thumbnailPath;
        @SerializedName("publishedDate")
        public String publishedDate;
        @SerializedName("startDate")
        public String startDate;
        @SerializedName("endDate")
        public String endDate;
    }
}
