/*
 * Gson model of the issued token. Only the access token has a getter; refreshToken, of any JSON
 * type, and expires, a long that stays 0 when absent, appear only in toString.
 */
package app.model.auth;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    @SerializedName("refreshToken")
    private Object refreshToken;

    @SerializedName("expires")
    private long expires;

    @Override
    public String toString() {
        return
                "Token{" +
                        "expires = '" + expires + '\'' +
                        ",accessToken = '" + accessToken + '\'' +
                        ",refreshToken = '" + refreshToken + '\'' +
                        "}";
    }
}
