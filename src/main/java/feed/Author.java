/*
 * Holds an author's username, avatar and display name, with Gson mapping them from the JSON keys
 * given.
 */
package feed;

public class Author {

    @com.google.gson.annotations.SerializedName("username")
    public String username = "";

    @com.google.gson.annotations.SerializedName("avatar")
    public String avatar = "";

    @com.google.gson.annotations.SerializedName("name")
    public String name = "";
}
