/*
 * Starts MainActivity with a location fix, then moves from the map to My drives and then to the
 * fare chart through the options menu. Each move is followed by settle, so queued main-thread work
 * and server replies land before the screen is captured. show then fixes the window size, walks
 * the view tree and any showing dialogs for their text, and draws the same window into a bitmap.
 */
package alralor.com.alralor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import alralor.com.alralor.splash.residemenu.MainActivity;

/**
 * The host's part of a start (README): the stand-in server, the location permission, a location
 * fix and the device Geocoder (AppTestBase); then MainActivity, its booking map, My drives and the
 * fare chart, each printed as the texts on the screen and written to target/screen-*.png.
 * Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        show(activity, "map");
        // clickMenuItem goes through onOptionsItemSelected, so the container is replaced as it
        // would be by a user's tap.
        Shadows.shadowOf(activity).clickMenuItem(MainActivity.MENU_DRIVES);
        settle();
        show(activity, "my-drives");
        Shadows.shadowOf(activity).clickMenuItem(MainActivity.MENU_FARE_CHART);
        settle();
        show(activity, "fare-chart");
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Gives the window a fixed 480×800 size before its text is read and it is drawn, matching
        // the bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + name + " ==");
        printTexts(root);
        // The shown-dialogs list can still hold dialogs that were dismissed, so only those still
        // showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println(" dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws; try-with-resources
        // closes the stream.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, since its children cannot be seen either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
