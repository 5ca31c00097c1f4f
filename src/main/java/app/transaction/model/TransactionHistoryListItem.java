/*
 * Gson model of one withdrawal row: the points sent, the destination, a numeric status and the
 * creation time.
 */
package app.transaction.model;

import com.google.gson.annotations.SerializedName;

/**
 * A withdrawal: points sent to destination; status 0 completed, 1 declined, 2 pending.
 */
public class TransactionHistoryListItem {
    @SerializedName("points")
    private String points;
    @SerializedName("destination")
    private String destination;
    /**
     * Held as a plain int, so a reply without "status" leaves it at 0, which reads as completed.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("createdAt")
    private String createdAt;

    public String getPoints() {
        return points;
    }

    public String getDestination() {
        return destination;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
