package feed;

/**
 * author and event start as empty objects, so a new item has no null children.
 */
public class FeedItem {

    @com.google.gson.annotations.SerializedName("id")
    public String id = "";

    @com.google.gson.annotations.SerializedName("author")
    public Author author = new Author();

    @com.google.gson.annotations.SerializedName("event")
    public Event event = new Event();
}
