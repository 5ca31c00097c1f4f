/*
 * Gson fills this envelope from the wallet JSON, and callers read it with chained getters:
 * getData, then getStatus or getInfo, then the wallet fields. Any key missing from the JSON leaves
 * its field null, so each step of the chain can return null.
 */
package app.wallet;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of my wallet; data is the JSON "value", status its "code" and info its "data".
 */
public class WalletResponse {
    /**
     * Every wallet field is kept as the raw String from the JSON, so any number parsing is left to
     * the caller.
     */
    @SerializedName("value")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("code")
        private String status;
        @SerializedName("data")
        private Info info;

        public String getStatus() {
            return status;
        }

        public Info getInfo() {
            return info;
        }
    }

    public static class Info {
        @SerializedName("walletAddress")
        private String walletAddress;
        @SerializedName("totalEarned")
        private String totalEarned;
        @SerializedName("availableBalance")
        private String availableBalance;

        public String getWalletAddress() {
            return walletAddress;
        }

        public String getTotalEarned() {
            return totalEarned;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }
    }
}
