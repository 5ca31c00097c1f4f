/*
 * Gson model of a reply whose "value" object carries a status code and a list of DailyTaskListItem
 * under "data". Either field is null when the JSON omits its key.
 */
package dailytask;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the daily-task and app-login-task status lists.
 */
public class DailyTaskResponse {
    @SerializedName("value")
    private Value value;

    public Value getValue() {
        return value;
    }

    public static class Value {
        @SerializedName("code")
        private String code;
        @SerializedName("data")
        private List<DailyTaskListItem> data;

        public String getCode() {
            return code;
        }

        public List<DailyTaskListItem> getData() {
            return data;
        }
    }
}
