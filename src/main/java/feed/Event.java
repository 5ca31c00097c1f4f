/*
 * Carries one feed event as Gson reads it from JSON. Its dates, place, text and engagement counts
 * are all kept as strings, and it can hold a nested notification record.
 */
package feed;

public class Event {

    @com.google.gson.annotations.SerializedName("notification")
    public Notification2 notification;

    @com.google.gson.annotations.SerializedName("isWatched")
    public Boolean isWatched;

    @com.google.gson.annotations.SerializedName("isExpired")
    public Boolean isExpired;

    @com.google.gson.annotations.SerializedName("id")
    public String id = "";

    @com.google.gson.annotations.SerializedName("day")
    public String day = "";

    @com.google.gson.annotations.SerializedName("month")
    public String month = "";

    @com.google.gson.annotations.SerializedName("hour")
    public String hour = "";

    @com.google.gson.annotations.SerializedName("startDate")
    public String startDate = "";

    @com.google.gson.annotations.SerializedName("endDate")
    public String endDate = "";

    @com.google.gson.annotations.SerializedName("createdDateTime")
    public String createdDateTime = "";

    /**
     * Counts arrive as strings, so any arithmetic or sorting on them needs parsing first; a
     * missing key leaves the empty string.
     */
    @com.google.gson.annotations.SerializedName("numberOfShares")
    public String numberOfShares = "";

    @com.google.gson.annotations.SerializedName("numberOfComments")
    public String numberOfComments = "";

    @com.google.gson.annotations.SerializedName("numberOfWatching")
    public String numberOfWatching = "";

    @com.google.gson.annotations.SerializedName("location")
    public String location = "";

    @com.google.gson.annotations.SerializedName("name")
    public String name = "";

    @com.google.gson.annotations.SerializedName("description")
    public String description = "";

    @com.google.gson.annotations.SerializedName("alertId")
    public String alertId = "";

    @com.google.gson.annotations.SerializedName("numberOfLikes")
    public String numberOfLikes = "";

    @com.google.gson.annotations.SerializedName("viewCount")
    public String viewCount = "";

    @com.google.gson.annotations.SerializedName("likedByAuthor")
    public Boolean likedByAuthor = false;


    /**
     * Its fields have no initial values and stay null when the matching keys are absent.
     */
    public class Notification2 {
        @com.google.gson.annotations.SerializedName("id")
        public String id;

        @com.google.gson.annotations.SerializedName("userId")
        public String userId;

        @com.google.gson.annotations.SerializedName("eventId")
        public String eventId;

        @com.google.gson.annotations.SerializedName("time")
        public String time;
    }
}
