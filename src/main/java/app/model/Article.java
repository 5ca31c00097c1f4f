/*
 * Gson model of one article, with JSON names matching the fields. Like, share and comment counts
 * arrive as strings, and when keys are absent publicationDate stays 0 and likedByAuthor stays
 * false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Article {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("coverPhotoPath")
    public String coverPhotoPath;

    @SerializedName("publicUrl")
    public String publicUrl;

    @SerializedName("publicationDate")
    public long publicationDate = 0L;

    @SerializedName("numberOfLikes")
    public String numberOfLikes;

    @SerializedName("likedByAuthor")
    public Boolean likedByAuthor = false;

    @SerializedName("numberOfShares")
    public String numberOfShares;

    @SerializedName("numberOfComments")
    public String numberOfComments;
}
