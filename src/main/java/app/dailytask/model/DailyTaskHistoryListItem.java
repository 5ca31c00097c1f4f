package app.dailytask.model;

import com.google.gson.annotations.SerializedName;

/**
 * A collected daily-task reward: points earned and when (ISO-8601 UTC).
 */
public class DailyTaskHistoryListItem {
    @SerializedName("points")
    private String points;
    @SerializedName("createdAt")
    private String createdAt;

    public String getPoints() {
        return points;
    }

    /** The same points, under the name the earnings summary adds up. */
    public String getAmount() {
        return points;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
