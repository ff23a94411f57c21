/*
 * Parses the replies of verifyOtp and getProfile into status, message, username and email strings.
 * Each field is read from the JSON key of the same name, and a key the server omits leaves its
 * field null.
 */
package alralor.com.alralor.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("email")
    private String email;

    public String getUsername() {
        return username;
    }


    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }
}
