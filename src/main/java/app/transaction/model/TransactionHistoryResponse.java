package app.transaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the withdrawal history; data is the JSON "value", status its "code".
 */
public class TransactionHistoryResponse {
    @SerializedName("value")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("code")
        private String status;
        @SerializedName("data")
        private List<TransactionHistoryListItem> list;

        public String getStatus() {
            return status;
        }

        public List<TransactionHistoryListItem> getList() {
            return list;
        }
    }
}
