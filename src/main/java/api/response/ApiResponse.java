/*
 * Gson model of the response envelope; only value has a getter, while serializerSettings,
 * contentType and statusCode are held untyped and never read.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("value")
    private ResponseValue value;

    @SerializedName("serializerSettings")
    private Object serializerSettings;

    @SerializedName("contentType")
    private Object contentType;

    @SerializedName("statusCode")
    private Object statusCode;

    public ResponseValue getValue() {
        return value;
    }
}
