/*
 * Static helpers that read the stored token for request headers, report whether an active network
 * is connected, and show a long Snackbar.
 */
package alralor.com.alralor.splash.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;

import alralor.com.alralor.splash.preferences.PreferenceStore;

public class AuthHelper {

    public static String getAuthHeader(Context context) {
        // Returns an empty string, not null, when no token has been saved.
        return PreferenceStore.get(context, "token");
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, and that counts as offline instead of
        // throwing.
        return info != null && info.isConnected();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
