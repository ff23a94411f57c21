/*
 * Drives OutCityDaysActivity under Robolectric: each test opens it with start, destination and
 * trip-type extras, picks a date and time by calling onDateSet and onTimeSet on the picker
 * fragments found by tag, and waits for the fare that appears in price_show. Taps on the day list,
 * on the car picker (built from the intent the screen starts) and on the fare details screen are
 * then checked against that fare. Proceed is checked both for the intent it starts and for the
 * snackbar that each missing input brings up, in a fixed order. The static helpers at the end find
 * snackbars by walking the view tree, and PackageTest uses them too.
 */
package alralor.com.alralor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import alralor.com.alralor.splash.driverRequest.CarSelectorOutCity;
import alralor.com.alralor.splash.driverRequest.FareDetailsActivity2;
import alralor.com.alralor.splash.driverRequest.FinalAmountActivity;
import alralor.com.alralor.splash.driverRequest.OutCityDaysActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Outstation by days (job 11): OutCityDaysActivity as BookingMapFragment starts it, and its fare details. */
public class OutstationTest extends AppTestBase {

    @Test
    public void daysFareCarAndProceed() {
        OutCityDaysActivity activity = open("Park Town 13.0827,80.2707", "Vellore", "outstation");
        pickDateTime(activity);
        // The picker fragment exists only after the tap in pickDateTime; its range runs from today
        // to 25 days ahead, compared here by day of year.
        DatePickerDialog datePicker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar day = Calendar.getInstance();
        assertEquals(day.get(Calendar.DAY_OF_YEAR), datePicker.getMinDate().get(Calendar.DAY_OF_YEAR));
        day.add(Calendar.DAY_OF_MONTH, 25);
        assertEquals(day.get(Calendar.DAY_OF_YEAR), datePicker.getMaxDate().get(Calendar.DAY_OF_YEAR));
        waitFor(() -> price(activity).equals("1416"));   // 1 day: 1200 + 18% GST

        RecyclerView days = activity.findViewById(R.id.list_horizontal);
        assertEquals(14, days.getAdapter().getItemCount());
        // Tapping day 3 triples the one-day fare: 3 × 1200 = 3600, plus 648 GST (18% of 3600),
        // gives 4248.
        tapDay(days, "3");
        waitFor(() -> price(activity).equals("4248"));

        // Page 2 of the picker's static viewPager with Automatic chosen gives "Automatic - SUV" on
        // the booking screen once OK is pressed.
        CarSelectorOutCity cars = carPicker(activity);
        cars.findViewById(R.id.btn_automatic).performClick();
        CarSelectorOutCity.viewPager.setCurrentItem(2);
        cars.findViewById(R.id.btn_ok).performClick();
        assertEquals("Automatic - SUV", text(activity, R.id.txt_car_type));

        activity.findViewById(R.id.fare_details).performClick();
        // Built from the intent the fare_details tap started, so the fare screen sees only the
        // extras OutCityDaysActivity put in it.
        FareDetailsActivity2 fare = Robolectric.buildActivity(FareDetailsActivity2.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("3 Days", text(fare, R.id.txt_days));
        // Base 3600 for 3 days, GST 648 = 18% of 3600, total 3600 + 648 = 4248, the same as
        // price_show.
        assertEquals("3600", text(fare, R.id.txt_days_value));
        assertEquals("648", text(fare, R.id.txt_gst_charges_value));
        assertEquals("Rs 4248", text(fare, R.id.txt_total_charges_value));
        // Outstation trips carry no package, so every package row stays hidden.
        for (int id : new int[]{R.id.txt_package_text, R.id.txt_package_type, R.id.txt_package, R.id.txt_package_amount})
            assertEquals(View.GONE, fare.findViewById(id).getVisibility());

        activity.findViewById(R.id.proced_booking).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Proceed hands the days, price, transmission and car to FinalAmountActivity as strings;
        // payment defaults to Cash, and the date ends in the 24-hour form of the time chosen in
        // pickDateTime.
        assertEquals(FinalAmountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("days"));
        assertEquals("4248", next.getStringExtra("price"));
        assertEquals("Automatic", next.getStringExtra("transmission_type"));
        assertEquals("SUV", next.getStringExtra("carname"));
        assertEquals("Cash", next.getStringExtra("payment_type"));
        assertTrue(next.getStringExtra("date").endsWith(" 09:30"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // proceed asks for the fare again: let it answer here
    }

    @Test
    public void proceedChecksInOrder() {
        // The current network is kept so that it can be put back after the offline check.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        OutCityDaysActivity activity = open("", "", "outstation");
        // With no active network, proceed shows a dialog rather than a snackbar, so the dialog's
        // message view is read instead.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.proced_booking).performClick();
        assertEquals("Please Check Your Internet Connection",
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the checks run in order: start, end, time, date, days, car; each later step
        // fills only the input the previous message asked for.
        assertProceedSays(activity, "Start Location address is not getting");

        activity = open("Park Town", "", "outstation");
        assertProceedSays(activity, "End Location address is not getting");

        activity = open("Park Town", "Vellore", "outstation");
        assertProceedSays(activity, "Please Select Time");
        // Setting the fields directly skips the pickers, so no fare request is started.
        activity.time = "09:30";
        assertProceedSays(activity, "Please Select Date");
        activity.date = "2030-1-5";
        assertProceedSays(activity, "Please Select Days");
        ((TextView) activity.findViewById(R.id.price_show)).setText("0");
        assertProceedSays(activity, "Please Select Days");
        ((TextView) activity.findViewById(R.id.price_show)).setText("1416");
        assertProceedSays(activity, "Please Select Car & Transmission Type");
        carPicker(activity).onBackPressed();   // the picker sets Manual, but no car is written
        assertProceedSays(activity, "Please Select Car & Transmission Type");
    }

    @Test
    public void dayBeforeDateOrTimeAsksForThem() {
        OutCityDaysActivity activity = open("Park Town", "Vellore", "outstation");
        // Before any fare exists, fare details only warns and starts no screen.
        assertEquals("Please select Days First", newSnackbar(activity, () -> click(activity, R.id.fare_details)));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        RecyclerView days = activity.findViewById(R.id.list_horizontal);
        // A day tapped before a date is picked asks for the date first.
        assertEquals("Please Select Date", newSnackbar(activity, () -> tapDay(days, "3")));
        activity.findViewById(R.id.date_text).performClick();
        settle();
        Calendar day = Calendar.getInstance();
        // Today is accepted, since the picker's minimum date is today.
        activity.onDateSet((DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog"),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        settle();   // the time picker is left without a time
        // With a date but no time, a day tap asks for the time and leaves the price empty.
        assertEquals("Please Select Time", newSnackbar(activity, () -> tapDay(days, "5")));
        assertEquals("", price(activity));
        activity.onTimeSet((TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog"), 0, 10, 0);
        // Hour 0, minute 10 is shown in 12-hour form as 12:10 AM.
        assertTrue(text(activity, R.id.date_text).endsWith(" 12:10 AM"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the fare request it starts has its answer
    }

    @Test
    public void serverErrorSaysTryAgain() {
        OutCityDaysActivity activity = open("Park Town", "Vellore", "");   // a trip type the server does not price
        pickDateTime(activity);
        // The failed fare request shows a toast and a snackbar, and both say Try Again.
        waitFor(() -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals("Try Again", text(snackbars(activity.getWindow().getDecorView(), new ArrayList<>()).get(0)));
        // No fare is written, so price_show is blank and proceed stays enabled but still asks for
        // days.
        assertEquals("", price(activity).trim());
        assertTrue(activity.findViewById(R.id.proced_booking).isEnabled());
        assertProceedSays(activity, "Please Select Days");
    }

    private OutCityDaysActivity open(String start, String dest, String city) {
        OutCityDaysActivity.transmissionType = "";   // static: a car picked in an earlier screen stays
        // The trip extra is always empty here; only the city extra selects the trip type.
        Intent intent = new Intent(app, OutCityDaysActivity.class).putExtra("start_location", start)
                .putExtra("dest_location", dest).putExtra("city", city).putExtra("trip", "");
        OutCityDaysActivity activity = Robolectric.buildActivity(OutCityDaysActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Picks the day after tomorrow in the date picker (it then opens the time picker) and 9:30 AM. */
    private static void pickDateTime(OutCityDaysActivity activity) {
        // settle lets the picker fragment be added before it is looked up by tag; the same holds
        // for the time picker once the date is set.
        activity.findViewById(R.id.date_text).performClick();
        settle();
        Calendar day = Calendar.getInstance();
        // Two days ahead stays inside the picker's 25-day window.
        day.add(Calendar.DAY_OF_MONTH, 2);
        activity.onDateSet((DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog"),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        settle();
        // 9:30 shows up as " 09:30" at the end of the proceed date.
        activity.onTimeSet((TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog"), 9, 30, 0);
    }

    /** Taps a day in the picker and lets it scroll the day to the centre. */
    static void tapDay(RecyclerView days, String label) {
        // Only the children currently laid out are searched, so a label scrolled out of view is
        // never tapped, and every child must be a TextView.
        for (int i = 0; i < days.getChildCount(); i++) {
            if (((TextView) days.getChildAt(i)).getText().toString().equals(label)) days.getChildAt(i).performClick();
        }
        // Two seconds on the main looper let the centring scroll end and any callbacks it posts
        // run before the caller checks the fare.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static CarSelectorOutCity carPicker(OutCityDaysActivity activity) {
        // Tapping the car type starts CarSelectorOutCity; building it from that intent gives the
        // test the screen a user would see.
        activity.findViewById(R.id.txt_car_type).performClick();
        return Robolectric.buildActivity(CarSelectorOutCity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Proceed shows just this new snackbar and starts nothing. */
    private static void assertProceedSays(Activity activity, String message) {
        assertEquals(message, newSnackbar(activity, () -> click(activity, R.id.proced_booking)));
        // getNextStartedActivity takes the intent off the queue, so null here means proceed
        // started nothing.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The one snackbar that the action brings up. */
    static String newSnackbar(Activity activity, Runnable action) {
        // Snackbars already on screen are listed first and taken out afterwards, so only views the
        // action adds are counted.
        List<TextView> before = snackbars(activity.getWindow().getDecorView(), new ArrayList<>());
        action.run();
        settle();
        List<TextView> shown = snackbars(activity.getWindow().getDecorView(), new ArrayList<>());
        // Views compare by identity, so a new snackbar carrying an old message still counts as
        // new.
        shown.removeAll(before);
        // An action that shows no snackbar, or two, fails here.
        assertEquals(1, shown.size());
        return text(shown.get(0));
    }

    private static String price(Activity activity) {
        return text(activity, R.id.price_show);
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static List<TextView> snackbars(View view, List<TextView> found) {
        // Depth-first walk of the tree: every view with the snackbar text id is added to found,
        // which is returned, so callers can pass a fresh list.
        if (view.getId() == android.support.design.R.id.snackbar_text) found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) snackbars(((ViewGroup) view).getChildAt(i), found);
        return found;
    }
}
