/*
 * Gson fills this wrapper, and callers reach the task list through getValue().getData().
 */
package bonuses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the bonus task list.
 */
public class BonusesResponse {
    @SerializedName("value")
    private Value value;

    public Value getValue() {
        return value;
    }

    public static class Value {
        @SerializedName("code")
        private String code;
        @SerializedName("data")
        private List<BonusesListItem> data;

        public String getCode() {
            return code;
        }

        public List<BonusesListItem> getData() {
            return data;
        }
    }
}
