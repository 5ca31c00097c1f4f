/*
 * Pairs an item id with its author and event, and finds an item's position in a list by its id.
 */
package feed;

import java.util.List;

public class FeedItem {

    @com.google.gson.annotations.SerializedName("id")
    public String id = "";

    @com.google.gson.annotations.SerializedName("author")
    public Author author = new Author();

    @com.google.gson.annotations.SerializedName("event")
    public Event event = new Event();

    /** Position in items of the item with this id, or -1. */
    public static int indexOf(List<FeedItem> items, String id) {
        // A null list, a null id or no match returns -1. With duplicate ids the first match wins:
        // ids [a, b, a] and id a give 0.
        for (int i = 0; items != null && i < items.size(); i++) {
            if (id != null && id.equals(items.get(i).id)) {
                return i;
            }
        }
        return -1;
    }
}
