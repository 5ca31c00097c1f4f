/*
 * Gson model of a post's content text and its information type.
 */
package app.model2;

public class PostContent {

    @com.google.gson.annotations.SerializedName("content")
    public String content = "";

    @com.google.gson.annotations.SerializedName("informationType")
    public String informationType = "";
}
