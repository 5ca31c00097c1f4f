/*
 * Gson model of a single comment's own data, without its author.
 */
package app.model2;

public class Comment {

    /**
     * Primitive fields become 0 when their key is absent; likedByAuthor is a Boolean and stays
     * null instead.
     */
    @com.google.gson.annotations.SerializedName("createdDateTime")
    public long createdDateTime;

    @com.google.gson.annotations.SerializedName("id")
    public String id = "";

    @com.google.gson.annotations.SerializedName("itemId")
    public String itemId = "";

    @com.google.gson.annotations.SerializedName("numberOfLikes")
    public int numberOfLikes;

    @com.google.gson.annotations.SerializedName("content")
    public String content = "";


    @com.google.gson.annotations.SerializedName("likedByAuthor")
    public Boolean likedByAuthor;


}
