/*
 * Drives DriverRequestActivity under Robolectric with intents shaped like the ride the booking map
 * sends. Date and time are chosen through the activity's picker callbacks and hours through the
 * horizontal list. Each test then waits for the fare to appear in price_show.
 * DriverRequestActivity keeps the chosen date, time, hours, car, trip and city in static fields,
 * so reset blanks them before each test. Proceed checks are read from the one new snackbar each
 * click adds. FareDetailsActivity and CarSelector are built from the intents DriverRequestActivity
 * starts.
 */
package alralor.com.alralor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import alralor.com.alralor.splash.driverRequest.CarSelector;
import alralor.com.alralor.splash.driverRequest.DriverRequestActivity;
import alralor.com.alralor.splash.driverRequest.FareDetailsActivity;
import alralor.com.alralor.splash.driverRequest.FinalAmountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 7, 9 and 10: the hourly ride screen as BookingMapFragment starts it, its fare details and its proceed checks. */
public class HourlyRideTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so this starts at the current moment and reset
     * moves it exactly one day ahead. Every picked date is therefore tomorrow, inside the picker's
     * range.
     */
    private final Calendar day = Calendar.getInstance();

    @Before
    public void reset() {
        // These static fields outlive any one activity, so without blanking them one test's picks
        // would pass the next test's proceed checks.
        DriverRequestActivity.date = "";
        DriverRequestActivity.time = "";
        DriverRequestActivity.hours = "";
        DriverRequestActivity.transmissionType = "";
        DriverRequestActivity.carIndex = 0;
        day.add(Calendar.DAY_OF_MONTH, 1);
    }

    @Test
    public void hoursFetchTheFare() {
        DriverRequestActivity a = open("Anna Nagar", "round_trip");
        a.findViewById(R.id.date_text).performClick();
        settle();
        // The date picker is a fragment tagged Datepickerdialog. Its range runs from today to 25
        // days ahead, compared through dayOf so the time of day does not matter.
        DatePickerDialog dates = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, 25);
        assertEquals(dayOf(Calendar.getInstance()), dayOf(dates.getMinDate()));
        assertEquals(dayOf(last), dayOf(dates.getMaxDate()));
        RecyclerView list = a.findViewById(R.id.list_horizontal);
        RecyclerView.Adapter hours = list.getAdapter();
        // Binding the first and last adapter positions into one view holder shows the hours list
        // runs from 2 to 14.
        RecyclerView.ViewHolder item = hours.createViewHolder(list, 0);
        hours.bindViewHolder(item, 0);
        assertEquals("2", ((TextView) item.itemView).getText().toString());
        hours.bindViewHolder(item, hours.getItemCount() - 1);
        assertEquals("14", ((TextView) item.itemView).getText().toString());

        pickDateTime(a, 10, 30);   // no hours yet: waits for the server's "Try Again"
        pickHours(a, "5");
        // The fare comes back asynchronously, so the test waits on price_show instead of reading
        // it once.
        waitFor(() -> text(a, R.id.price_show).equals("708"));
    }

    @Test
    public void fareDetailsShowTheCharges() {
        DriverRequestActivity a = open("Anna Nagar", "one_way");
        pickDateTime(a, 23, 0);
        pickHours(a, "5");
        // Starting at 23:00 on a one-way trip, the details below show both a night charge and a
        // one-way charge.
        waitFor(() -> text(a, R.id.price_show).equals("1121"));
        a.findViewById(R.id.fare_details).performClick();
        FareDetailsActivity f = Robolectric.buildActivity(FareDetailsActivity.class,
                Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("5", text(f, R.id.text_hours_value));
        assertEquals("5 Hours", text(f, R.id.text_sub_total));
        assertEquals("Rs 600", text(f, R.id.text_sub_total_charges));
        assertEquals("Rs 150", text(f, R.id.text_night_charges_value));
        assertEquals("Rs 200", text(f, R.id.text_oneway_charges_value));
        assertEquals("171", text(f, R.id.text_gst_charges_value));
        // The total is the sum of the lines shown: 600 + 150 + 200 + 171 = 1121. The expected text
        // keeps the leading space before Rs.
        assertEquals(" Rs 1121", text(f, R.id.text_total_charges_value));
        assertEquals(View.VISIBLE, f.findViewById(R.id.text_night_charges).getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(R.id.text_oneway_charges).getVisibility());
    }

    @Test
    public void fareDetailsHideAbsentCharges() {
        // as DriverRequestActivity sends a charge the server left out, and with no extra at all
        Intent intent = new Intent(app, FareDetailsActivity.class).putExtra("hours", "3").putExtra("price", "360")
                .putExtra("gst", "92").putExtra("total", "602").putExtra("nightCharge", "150").putExtra("onewayCharge", "null");
        // A onewayCharge extra holding the text "null" hides both its label and its value, the
        // same as a charge that was never sent.
        FareDetailsActivity f = Robolectric.buildActivity(FareDetailsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, f.findViewById(R.id.text_night_charges_value).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.text_oneway_charges).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.text_oneway_charges_value).getVisibility());

        // The same intent is reused with nightCharge removed, to show that a missing extra hides
        // the night rows just as the text "null" hid the one-way rows.
        intent.removeExtra("nightCharge");
        intent.putExtra("onewayCharge", "200");
        f = Robolectric.buildActivity(FareDetailsActivity.class, intent).setup().get();
        assertEquals(View.GONE, f.findViewById(R.id.text_night_charges).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.text_night_charges_value).getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(R.id.text_oneway_charges_value).getVisibility());
    }

    @Test
    public void proceedOpensTheReview() {
        DriverRequestActivity a = open("Anna Nagar", "one_way");
        pickDateTime(a, 10, 30);
        pickHours(a, "4");
        waitFor(() -> text(a, R.id.price_show).equals("802"));
        // Pressing OK in the car picker without changing anything gives Manual and Hatchback, as
        // the extras checked below show.
        carPicker(a).findViewById(R.id.btn_ok).performClick();
        a.findViewById(R.id.radio_paytm).performClick();
        a.findViewById(R.id.proced_booking).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(FinalAmountActivity.class.getName(), next.getComponent().getClassName());
        // Calendar months start at 0, hence the + 1. Parts are not zero-padded, so month 0 and day
        // 5 give "-1-5".
        String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        String[][] extras = {{"start_location", "Anna Nagar"}, {"dest_location", "T Nagar"}, {"city", "in_city"},
                {"trip", "one_way"}, {"date", date + " 10:30"}, {"hours", "4"}, {"transmission_type", "Manual"},
                {"carname", "Hatchback"}, {"payment_type", "PayTm"}, {"price", "802"}};
        // The extra's key is passed as the assertion message, so a failure names the wrong extra.
        for (String[] extra : extras) assertEquals(extra[0], extra[1], next.getStringExtra(extra[0]));
    }

    @Test
    public void proceedChecksInOrder() {
        // The start is left empty so that, once the network check passes, the first message is
        // about the start location.
        DriverRequestActivity a = open("", "round_trip");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, proceed shows a dialog instead of a snackbar, so this check
        // cannot go through assertProceedSays. The saved network info is put back afterwards.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.proced_booking).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please Check Your Internet Connection", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);

        // Each step fixes only the field the last message named. This shows the checks run in this
        // order: start, time, date, car, trip, city, hours.
        assertProceedSays(a, "Please enter start location");
        ((TextView) a.findViewById(R.id.source_location)).setText("Anna Nagar");
        assertProceedSays(a, "Please Select Time");
        DriverRequestActivity.time = "10:30";
        assertProceedSays(a, "Please Select Date");
        DriverRequestActivity.date = "2026-1-5";
        assertProceedSays(a, "Please Select Car & Transmission Type");
        carPicker(a).onBackPressed();   // the picker sets Manual, but no car is written
        assertProceedSays(a, "Please Select Car & Transmission Type");
        carPicker(a).findViewById(R.id.btn_ok).performClick();
        // trip and city were set from the intent. They are blanked here only to reach their own
        // checks, then restored.
        DriverRequestActivity.trip = "";
        assertProceedSays(a, "Trip data is not getting");
        DriverRequestActivity.trip = "round_trip";
        DriverRequestActivity.city = "";
        assertProceedSays(a, "City data not getting properly");
        DriverRequestActivity.city = "in_city";
        assertProceedSays(a, "Please select hours");
        ((TextView) a.findViewById(R.id.price_show)).setText("0");
        assertProceedSays(a, "Please select hours");
        pickDateTime(a, 0, 10);   // the fare cannot be had without hours: the price is left blank
        // Ten past midnight is shown in 12-hour form, so the hour 0 becomes 12 AM.
        assertTrue(text(a, R.id.date_text).endsWith(" 12:10 AM"));
        assertProceedSays(a, "Please select hours");
    }

    @Test
    public void chosenDateAndTimeSurviveRecreation() {
        // recreate destroys and rebuilds the activity. The proceed check then stops at the car,
        // past time and date, so the picked date and time survived.
        ActivityController<DriverRequestActivity> screen =
                Robolectric.buildActivity(DriverRequestActivity.class, ride("Anna Nagar", "round_trip")).setup();
        pickDateTime(screen.get(), 10, 30);
        DriverRequestActivity a = screen.recreate().get();
        settle();
        assertProceedSays(a, "Please Select Car & Transmission Type");
    }

    /**
     * Only one-way rides carry a destination; other trips send an empty one, as the map screen
     * does.
     */
    private Intent ride(String start, String trip) {
        Intent intent = new Intent(app, DriverRequestActivity.class);
        intent.putExtra("start_location", start);
        intent.putExtra("dest_location", trip.equals("one_way") ? "T Nagar" : "");
        intent.putExtra("city", "in_city");
        intent.putExtra("trip", trip);
        return intent;
    }

    private DriverRequestActivity open(String start, String trip) {
        DriverRequestActivity a = Robolectric.buildActivity(DriverRequestActivity.class, ride(start, trip)).setup().get();
        settle();
        return a;
    }

    /**
     * Clicking the car field starts CarSelector. The picker is then built from that very intent,
     * so it sees the extras DriverRequestActivity sent.
     */
    private CarSelector carPicker(DriverRequestActivity a) {
        a.findViewById(R.id.txt_car_type).performClick();
        return Robolectric.buildActivity(CarSelector.class, Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /**
     * Snackbar text views already in the tree are removed from the second scan, so old snackbars
     * do not count. Exactly one new one must appear, and no screen may have been started.
     */
    private void assertProceedSays(DriverRequestActivity a, String message) {
        List<TextView> before = snackbars(a);
        a.findViewById(R.id.proced_booking).performClick();
        settle();
        List<TextView> shown = snackbars(a);
        shown.removeAll(before);
        assertEquals(1, shown.size());
        assertEquals(message, shown.get(0).getText().toString());
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    /**
     * Calls onDateSet and onTimeSet directly on the picker fragments found by tag, with 0 seconds.
     * Each test calls this before any hours are chosen, so the activity's fare request fails and
     * it shows a Try Again snackbar. The method waits for that snackbar before returning.
     */
    private void pickDateTime(DriverRequestActivity a, int hour, int minute) {
        a.findViewById(R.id.date_text).performClick();
        settle();
        a.onDateSet((DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog"),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        settle();
        a.onTimeSet((TimePickerDialog) a.getFragmentManager().findFragmentByTag("Timepickerdialog"), hour, minute, 0);
        waitFor(() -> "Try Again".equals(latestSnackbar(a)));
    }

    private void pickHours(DriverRequestActivity a, String hours) {
        RecyclerView list = a.findViewById(R.id.list_horizontal);
        // Only items currently laid out as children are searched, so the wanted hour must already
        // be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(hours)) {
                list.getChildAt(i).performClick();
            }
        }
        // Idles the main looper for two seconds so that work posted with a delay after the click
        // has run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<TextView> snackbars(Activity a) {
        List<TextView> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), found);
        return found;
    }

    private static String latestSnackbar(Activity a) {
        List<TextView> found = snackbars(a);
        // Returns null when no snackbar exists yet, so the waitFor condition above stays false
        // instead of throwing.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    /**
     * Walks the view tree depth first and collects every snackbar text view in tree order;
     * latestSnackbar takes the last one.
     */
    private static void collect(View view, List<TextView> found) {
        if (view.getId() == android.support.design.R.id.snackbar_text) found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int dayOf(Calendar c) {
        // Packs year and day of year into one number per calendar day. For example, year 2024, day
        // 45 gives 2024045; this works because day of year never passes 366.
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }
}
