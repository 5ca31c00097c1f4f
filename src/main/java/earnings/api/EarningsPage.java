/*
 * Gson model for the value part of ApiResponse: a code string plus the list of EarningRecord
 * entries.
 */
package earnings.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarningsPage {
    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private List<EarningRecord> data;

    public String getCode() {
        return code;
    }

    public List<EarningRecord> getData() {
        return data;
    }
}
