package app.model2;

/**
 * The message date is kept as a string. Both counters start at 0.
 */
public class ConversationSummary {

    @v7.c_2("user")
    public UserProfile user = new UserProfile();

    @v7.c_2("lastMessageDate")
    public String lastMessageDate = "";

    @v7.c_2("lastMessageStatus")
    public int lastMessageStatus = 0;

    @v7.c_2("unreadCount")
    public int unreadCount = 0;
}
