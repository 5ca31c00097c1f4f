/*
 * Top-level Gson model of a login reply: value carries the code and the login data, while
 * contentType, serializerSettings and statusCode are kept as untyped objects.
 */
package app.model.auth;

import com.google.gson.annotations.SerializedName;

public class LoginUserDataResponse {

    @SerializedName("value")
    private LoginValue value;

    @SerializedName("contentType")
    private Object contentType;

    @SerializedName("serializerSettings")
    private Object serializerSettings;

    @SerializedName("statusCode")
    private Object statusCode;

    /**
     * Only value has a getter, so the other three fields are seen only through toString.
     */
    public LoginValue getValue() {
        return value;
    }

    @Override
    public String toString() {
        return
                "ModelLoginUserDataResponse{" +
                        "contentType = '" + contentType + '\'' +
                        ",value = '" + value + '\'' +
                        ",serializerSettings = '" + serializerSettings + '\'' +
                        ",statusCode = '" + statusCode + '\'' +
                        "}";
    }
}
