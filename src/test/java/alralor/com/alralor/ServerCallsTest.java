/*
 * Calls each AlraLorApi endpoint synchronously with execute() and reads the parsed body. One test
 * follows a user from sign-up, through a wrong code and then the right one, to a profile update
 * that getProfile then reflects. It ends with calls made with the token field, which the server
 * answers with 401.
 */
package alralor.com.alralor;

import org.junit.Test;

import java.util.HashMap;

import alralor.com.alralor.splash.api.AlraLorApi;
import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.model.SignupResponse;
import alralor.com.alralor.splash.model.UpdateResponse;
import alralor.com.alralor.splash.model.UserProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The calls of AlraLorApi, made through AlraLorApiProvider against the stand-in server. */
public class ServerCallsTest extends AppTestBase {

    /**
     * One API client per test instance, built by the provider.
     */
    private final AlraLorApi api = AlraLorApiProvider.provideApi();

    /**
     * Pairs the arguments into a map: even positions are keys and must be Strings, and an odd
     * count throws when the last key has no value.
     */
    private static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void signUpVerifyOtpUpdateAndGetProfile() throws Exception {
        SignupResponse signup = api.signUp(map("username", "Ravi", "email", "ravi@mail.test", "mobile", "9876543210"))
                .execute().body();
        // The token from sign-up identifies this user in every later call.
        String user = signup.getToken();
        assertTrue(signup.getCode().matches("\\d{6}"));

        // A wrong code comes back in the body with status 401, not as a failed call.
        UserProfile wrong = api.verifyOtp(user, map("code", "wrong")).execute().body();
        assertEquals("401", wrong.getStatus());
        assertEquals("Invalid code", wrong.getMessage());
        UserProfile verified = api.verifyOtp(user, map("code", signup.getCode())).execute().body();
        assertEquals("200", verified.getStatus());
        assertEquals("Verified", verified.getMessage());
        assertEquals("Ravi", verified.getUsername());
        assertEquals("ravi@mail.test", verified.getEmail());

        UpdateResponse update = api.updateProfileStatus(user, map("email", "ravi@new.test")).execute().body();
        assertEquals("200", update.getStatus());
        assertEquals("Profile updated", update.getMessage());
        // Reading back the new email shows that the update was kept.
        UserProfile profile = api.getProfile(user, map("mobile", "9876543210")).execute().body();
        assertEquals("Profile", profile.getMessage());
        assertEquals("ravi@new.test", profile.getEmail());

        // a caller the server does not know
        assertEquals("401", api.updateProfileStatus(token, map("email", "x")).execute().body().getStatus());
        UserProfile unknown = api.getProfile(token, map("mobile", "1")).execute().body();
        assertEquals("401", unknown.getStatus());
        assertEquals("Unknown user", unknown.getMessage());
    }
}
