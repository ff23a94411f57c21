/*
 * Parses the signup reply, which carries a token and a code, both as strings that stay null when
 * the server omits them.
 */
package alralor.com.alralor.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignupResponse {

    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
