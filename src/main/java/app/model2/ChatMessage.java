/*
 * Gson model of one chat message. Both profiles default to empty objects and the text fields to
 * empty strings, so a key missing from the JSON leaves a non-null value.
 */
package app.model2;

public class ChatMessage {

    @com.google.gson.annotations.SerializedName("user")
    public UserProfile user = new UserProfile();

    /**
     * Mapped from the JSON key oppositUser.
     */
    @com.google.gson.annotations.SerializedName("oppositUser")
    public UserProfile recipient = new UserProfile();

    @com.google.gson.annotations.SerializedName("text")
    public String text = "";

    @com.google.gson.annotations.SerializedName("time")
    public String time = "";

    @com.google.gson.annotations.SerializedName("id")
    public String id = "";

    @com.google.gson.annotations.SerializedName("date")
    public String date = "";

    // local flag, not part of the serialized payload
    public Boolean isRead = false;
}
