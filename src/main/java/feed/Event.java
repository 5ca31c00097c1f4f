package feed;

/**
 * Counts are kept as strings, so parse them before doing arithmetic. notification, isWatched and
 * isExpired have no default and start null, unlike likedByAuthor, which starts false.
 */
public class Event {

    @v7.c_2("notification")
    public Notification2 notification;

    @v7.c_2("isWatched")
    public Boolean isWatched;

    @v7.c_2("isExpired")
    public Boolean isExpired;

    @v7.c_2("id")
    public String id = "";

    @v7.c_2("day")
    public String day = "";

    @v7.c_2("month")
    public String month = "";

    @v7.c_2("hour")
    public String hour = "";

    @v7.c_2("startDate")
    public String startDate = "";

    @v7.c_2("endDate")
    public String endDate = "";

    @v7.c_2("createdDateTime")
    public String createdDateTime = "";

    @v7.c_2("numberOfShares")
    public String numberOfShares = "";

    @v7.c_2("numberOfComments")
    public String numberOfComments = "";

    @v7.c_2("numberOfWatching")
    public String numberOfWatching = "";

    @v7.c_2("location")
    public String location = "";

    @v7.c_2("name")
    public String name = "";

    @v7.c_2("description")
    public String description = "";

    @v7.c_2("alertId")
    public String alertId = "";

    @v7.c_2("numberOfLikes")
    public String numberOfLikes = "";

    @v7.c_2("likedByAuthor")
    public Boolean likedByAuthor = false;


    /**
     * This is a non-static inner class, so each instance needs an enclosing Event.
     */
    public class Notification2 {
        @v7.c_2("id")
        public String id;

        @v7.c_2("userId")
        public String userId;

        @v7.c_2("eventId")
        public String eventId;

        @v7.c_2("time")
        public String time;
    }
}
