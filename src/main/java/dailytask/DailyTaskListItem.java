package dailytask;

import com.google.gson.annotations.SerializedName;

/**
 * One daily task (or the app-login task) with its reward and whether it is done and collected.
 * Numbers are kept as the JSON wrote them.
 */
public class DailyTaskListItem {
    @SerializedName("taskId")
    private String taskId;
    @SerializedName("description")
    private String description;
    @SerializedName("status")
    private String status;
    @SerializedName("points")
    private String points;
    @SerializedName("isCompleted")
    private boolean isCompleted;
    @SerializedName("isClaimed")
    private boolean isClaimed;

    public String getTaskId() {
        return taskId;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getPoints() {
        return points;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isClaimed() {
        return isClaimed;
    }
}
