/*
 * Holds the data part of a login reply as Gson parses it: whether a two-step login is still
 * needed, the issued token and the username.
 */
package app.model.auth;

import com.google.gson.annotations.SerializedName;

public class LoginData {
    @SerializedName("twoStepLoginRequired")
    public Boolean twoStepLoginRequired;

    @SerializedName("token")
    private Token token;

    @SerializedName("username")
    private String username;

    public Token getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    /**
     * twoStepLoginRequired is left out of this text.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "token = '" + token + '\'' +
                        ",username = '" + username + '\'' +
                        "}";
    }
}
