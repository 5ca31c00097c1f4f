/*
 * Gson-mapped article: its id, author, post and last comment. Fields start non-null, so a key
 * missing from the JSON leaves an empty object.
 */
package app.article.model;

import com.google.gson.annotations.SerializedName;

import app.model2.CommentResponse;
import feed.Author;

public class Article {
    @SerializedName("id")
    public String id = "";
    @SerializedName("author")
    public Author author = new Author();
    @SerializedName("post")
    public Post post = new Post();
    @SerializedName("lastComment")
    public CommentResponse lastComment = new CommentResponse();
}
