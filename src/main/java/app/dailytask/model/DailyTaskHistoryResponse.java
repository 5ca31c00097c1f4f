/*
 * Maps the daily-task history reply with Gson: the JSON "value" object becomes Data, whose "code"
 * is read as the status and whose "data" array becomes the history items.
 */
package app.dailytask.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the completed daily-task history; data is the JSON "value", status its "code".
 */
public class DailyTaskHistoryResponse {
    @SerializedName("value")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("code")
        private String status;
        @SerializedName("data")
        private List<DailyTaskHistoryListItem> list;

        public String getStatus() {
            return status;
        }

        public List<DailyTaskHistoryListItem> getList() {
            return list;
        }

        /**
         * Returns the same list as getList; Gson leaves it null when the reply has no "data"
         * array.
         */
        public List<DailyTaskHistoryListItem> getItems() {
            return list;
        }
    }
}
