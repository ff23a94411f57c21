/*
 * Saves and reads string values in one private SharedPreferences file; apply() updates memory at
 * once and writes to disk in the background, and a missing key reads as an empty string.
 */
package alralor.com.alralor.splash.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static final String PREFS_NAME = "alralor_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
