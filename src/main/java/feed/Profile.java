/*
 * Holds a profile's id and display name as read from JSON.
 */
package feed;

public class Profile {

    @com.google.gson.annotations.SerializedName("id")
    public String id = "";

    @com.google.gson.annotations.SerializedName("displayName")
    public String displayName = "";
}
