/*
 * Gson mapping of a shared item: its id, author and the Post it wraps.
 */
package app.article.model;

import com.google.gson.annotations.SerializedName;

import feed.Author;

public class SharedPost {
    @SerializedName("id")
    public String id;
    @SerializedName("author")
    public Author author;
    @SerializedName("post")
    public Post post;
}
