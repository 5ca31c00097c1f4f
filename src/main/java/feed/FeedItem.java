package feed;

/**
 * author and event start as empty objects, so a new item has no null children.
 */
public class FeedItem {

    @v7.c_2("id")
    public String id = "";

    @v7.c_2("author")
    public Author author = new Author();

    @v7.c_2("event")
    public Event event = new Event();
}
