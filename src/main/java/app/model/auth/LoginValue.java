/*
 * Gson model of the value member of a login reply, pairing a result code with the login data; only
 * the data has a getter.
 */
package app.model.auth;

import com.google.gson.annotations.SerializedName;

public class LoginValue {

    @SerializedName("data")
    private LoginData data;

    @SerializedName("code")
    private String code;

    public LoginData getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "Value{" +
                        "code = '" + code + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
