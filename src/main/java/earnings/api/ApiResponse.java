/*
 * Gson model of a response envelope whose only exposed part is the nested earnings page; the other
 * three fields are read into untyped objects.
 */
package earnings.api;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("contentType")
    private Object contentType;

    @SerializedName("serializerSettings")
    private Object serializerSettings;

    @SerializedName("statusCode")
    private Object statusCode;

    @SerializedName("value")
    private EarningsPage value;

    public EarningsPage getValue() {
        return value;
    }
}
