package app.model2;

public class ChatMessage {

    @v7.c_2("user")
    public UserProfile user = new UserProfile();

    /**
     * The field is named recipient, while its annotation reads oppositUser.
     */
    @v7.c_2("oppositUser")
    public UserProfile recipient = new UserProfile();

    @v7.c_2("text")
    public String text = "";

    @v7.c_2("time")
    public String time = "";

    @v7.c_2("id")
    public String id = "";

    @v7.c_2("date")
    public String date = "";

    // local flag, not part of the serialized payload
    public Boolean isRead = false;
}
