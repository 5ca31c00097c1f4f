/*
 * Gson model of one conversation-list entry: the other user, the last message's date and status,
 * and the unread count, each with a zero or empty default.
 */
package app.model2;

public class ConversationSummary {

    @com.google.gson.annotations.SerializedName("user")
    public UserProfile user = new UserProfile();

    @com.google.gson.annotations.SerializedName("lastMessageDate")
    public String lastMessageDate = "";

    @com.google.gson.annotations.SerializedName("lastMessageStatus")
    public int lastMessageStatus = 0;

    @com.google.gson.annotations.SerializedName("unreadCount")
    public int unreadCount = 0;
}
