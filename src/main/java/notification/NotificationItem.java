package notification;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the list (GET /api/v1/notifications). type: 0 post, 1 article, 2 event,
 * 3 profile; objectId is the target's id; unread is 1 until read. The push payload names the same
 * things target, sender and profileType, taken here as alternates.
 */
public class NotificationItem {

    @SerializedName("id")
    public String id = "";

    @SerializedName("type")
    public int type;

    @SerializedName(value = "objectId", alternate = "target")
    public String objectId = "";

    @SerializedName("unread")
    public int unread;

    @SerializedName("message")
    public String message = "";

    @SerializedName("createdDate")
    public long createdDate;

    @SerializedName(value = "fromUser", alternate = "sender")
    public FromUser fromUser = new FromUser();

    public static class FromUser {
        @SerializedName(value = "userType", alternate = "profileType")
        public Integer userType = 0;

        @SerializedName("userName")
        public String userName = "";
    }
}
