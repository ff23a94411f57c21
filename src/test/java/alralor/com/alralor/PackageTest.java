/*
 * Drives PackageActivity under Robolectric, starting it as a package trip from one fixed start
 * location and waiting until its package spinner is filled. The main test picks a time, scrolls
 * the day list and switches package, checking the fare after each change, then checks fare details
 * and the intent that proceed starts. The other test checks the warnings shown before a fare
 * exists and while offline. The snackbar and text helpers come from OutstationTest.
 */
package alralor.com.alralor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;

import alralor.com.alralor.splash.driverRequest.FareDetailsActivity2;
import alralor.com.alralor.splash.driverRequest.FinalAmountActivity;
import alralor.com.alralor.splash.driverRequest.PackageActivity;

import static alralor.com.alralor.OutstationTest.click;
import static alralor.com.alralor.OutstationTest.newSnackbar;
import static alralor.com.alralor.OutstationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Packages (job 12): PackageActivity as BookingMapFragment starts it, and its fare details. */
public class PackageTest extends AppTestBase {

    @Test
    public void packageDaysFareAndProceed() {
        PackageActivity activity = open();
        Spinner packages = activity.findViewById(R.id.spinner_days);
        // Four packages are offered, with City Sightseeing first; the date is preset to today, so
        // only a time has to be picked.
        assertEquals(4, packages.getCount());
        assertEquals("City Sightseeing", packages.getItemAtPosition(0));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(activity, R.id.date_text));
        RecyclerView days = activity.findViewById(R.id.list_horizontal);
        // The package day list has 30 entries, against 14 for outstation.
        assertEquals(30, days.getAdapter().getItemCount());

        pickTime(activity);
        waitFor(() -> text(activity, R.id.price_show).equals("1180"));   // 1 day of 1000 + 18% GST
        days.scrollBy(2 * days.getChildAt(0).getWidth(), 0);              // day 3 to the centre
        // Three days of the same package: 3 × 1000 = 3000, plus 540 GST, gives 3540.
        waitFor(() -> text(activity, R.id.price_show).equals("3540"));
        // Switching package keeps day 3 and reprices it: 4500, plus 810 GST (18% of 4500), gives
        // 5310.
        packages.setSelection(1);
        waitFor(() -> text(activity, R.id.price_show).equals("5310"));   // 3 days of Temple Tour's 1500

        // Transmission and car are chosen on this screen itself, through its buttons and the
        // static pager, where page 2 gives SUV.
        activity.findViewById(R.id.automatic).performClick();
        activity.findViewById(R.id.out_city_select).performClick();
        PackageActivity.pager.setCurrentItem(2);

        activity.findViewById(R.id.fare_details).performClick();
        FareDetailsActivity2 fare = Robolectric.buildActivity(FareDetailsActivity2.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("3 Days", text(fare, R.id.txt_days));
        assertEquals("Temple Tour", text(fare, R.id.txt_package_type));
        assertEquals("Rs 4500", text(fare, R.id.txt_package_amount));
        assertEquals("810", text(fare, R.id.txt_gst_charges_value));
        assertEquals("Rs 5310", text(fare, R.id.txt_total_charges_value));
        // Unlike outstation, a package trip shows every package row.
        for (int id : new int[]{R.id.txt_package_text, R.id.txt_package_type, R.id.txt_package, R.id.txt_package_amount})
            assertEquals(View.VISIBLE, fare.findViewById(id).getVisibility());

        activity.findViewById(R.id.proced_booking).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalAmountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Temple Tour", next.getStringExtra("trip"));
        assertEquals("3", next.getStringExtra("days"));
        assertEquals("5310", next.getStringExtra("price"));
        assertEquals("SUV", next.getStringExtra("carname"));
        // The transmission is passed in lower case here, and city_value marks the trip as OUTCITY.
        assertEquals("automatic", next.getStringExtra("transmission_type"));
        assertEquals("OUTCITY", next.getStringExtra("city_value"));
        // The date joins today's date with the 24-hour time, while timetoPrint keeps the 12-hour
        // form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 12:40", next.getStringExtra("date"));
        assertEquals("12:40 PM", next.getStringExtra("timetoPrint"));
    }

    @Test
    public void checksBeforeAFareAndOffline() {
        PackageActivity activity = open();
        // Before a time is picked, fare details asks for hours and proceed asks for a time.
        assertEquals("Please select hours First", newSnackbar(activity, () -> click(activity, R.id.fare_details)));
        assertEquals("Please Select Time", newSnackbar(activity, () -> click(activity, R.id.proced_booking)));
        activity.findViewById(R.id.date).performClick();
        settle();
        activity.onTimeSet((TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog"), 0, 10, 0);
        // Hour 0 is shown as 12 AM.
        assertEquals("12:10 AM", text(activity, R.id.date));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Dropping the network after a time is set makes the connection check the next one to
        // fail.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // the offline snackbar hangs on getCurrentFocus(), which Robolectric's Activity leaves null
        Shadows.shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        assertEquals("No Internet Connection", newSnackbar(activity, () -> click(activity, R.id.proced_booking)));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    private PackageActivity open() {
        Intent intent = new Intent(app, PackageActivity.class).putExtra("start_location", "Park Town 13.0827,80.2707")
                .putExtra("city", "package").putExtra("trip", "");
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class, intent).setup().get();
        // The spinner is filled after setup returns, so the test waits until it holds a package
        // before anything reads it.
        waitFor(() -> ((Spinner) activity.findViewById(R.id.spinner_days)).getCount() > 0);
        settle();
        return activity;
    }

    private static void pickTime(PackageActivity activity) {
        activity.findViewById(R.id.date).performClick();
        settle();
        // 12:40 gives the " 12:40" date suffix and the "12:40 PM" text checked in the proceed
        // intent.
        activity.onTimeSet((TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog"), 12, 40, 0);
    }
}
