/*
 * Opens three screens directly with Robolectric and checks their taps. The time slot screen shows
 * the date it is given, swaps the selected look between AM and PM through the static
 * selectedPeriod, and either toasts the chosen slot or asks for one. Its date also opens a date
 * and time dialog. The location pop-up starts the location settings and finishes, and the terms
 * screen finishes on close.
 */
package alralor.com.alralor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alralor.com.alralor.splash.driverRequest.AlertPop;
import alralor.com.alralor.splash.driverRequest.DateTime;
import alralor.com.alralor.splash.driverRequest.OutCityTermsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The three small screens no other screen starts: the time slot screen, the location pop-up and the outstation terms. */
public class SmallScreensTest extends AppTestBase {

    @Test
    public void timeSlotScreenTogglesPeriodToastsSlotAndOpensDateTimeDialog() {
        // datetoPrint is shown unchanged in txt_date.
        Intent intent = new Intent(app, DateTime.class).putExtra("todayDay", 5).putExtra("datetoPrint", "03-05-2030");
        DateTime activity = Robolectric.buildActivity(DateTime.class, intent).setup().get();
        TextView date = activity.findViewById(R.id.txt_date);
        assertEquals("03-05-2030", date.getText().toString());

        // AM is chosen on start; PM and AM then swap the selected look
        assertEquals("AM", DateTime.selectedPeriod);
        activity.findViewById(R.id.btn_pm).performClick();
        assertEquals("PM", DateTime.selectedPeriod);
        // Only the selected period button has a background; the other has none.
        assertNotNull(activity.findViewById(R.id.btn_pm).getBackground());
        assertNull(activity.findViewById(R.id.btn_am).getBackground());
        activity.findViewById(R.id.btn_am).performClick();
        assertEquals("AM", DateTime.selectedPeriod);
        assertNotNull(activity.findViewById(R.id.btn_am).getBackground());
        assertNull(activity.findViewById(R.id.btn_pm).getBackground());

        // OK with no slot, then with one
        activity.findViewById(R.id.ok).performClick();
        assertEquals("Please Select Time", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.radio3)).setChecked(true);
        activity.findViewById(R.id.ok).performClick();
        assertEquals("Time : 3:00", ShadowToast.getTextOfLatestToast());

        // the date opens the date and time dialog; Set closes it
        date.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.datetimeset).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationPopUpOpensLocationSettingsAndCloses() {
        Activity activity = Robolectric.buildActivity(AlertPop.class).setup().get();
        activity.findViewById(R.id.btn_ok).performClick();
        // OK starts the system location settings and closes the pop-up.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outstationTermsClose() {
        Activity activity = Robolectric.buildActivity(OutCityTermsActivity.class).setup().get();
        // The screen stays open until close is tapped.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
