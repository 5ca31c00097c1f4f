/*
 * Gson fills one bonus task from one JSON object, and the getters return the stored values
 * unchanged. Points and promotedDays stay Strings as they arrive.
 */
package bonuses;

import com.google.gson.annotations.SerializedName;

/**
 * One bonus task: promote one of your posts for promotedDays days and collect points.
 */
public class BonusesListItem {
    @SerializedName("bonusTaskId")
    private String bonusTaskId;
    @SerializedName("description")
    private String description;
    @SerializedName("points")
    private String points;
    @SerializedName("promotedDays")
    private String promotedDays;
    /**
     * A primitive boolean, so a task whose JSON has no isClaimed key reads as not claimed.
     */
    @SerializedName("isClaimed")
    private boolean isClaimed;

    public String getBonusTaskId() {
        return bonusTaskId;
    }

    public String getDescription() {
        return description;
    }

    public String getPoints() {
        return points;
    }

    public String getPromotedDays() {
        return promotedDays;
    }

    public boolean isClaimed() {
        return isClaimed;
    }
}
