/*
 * Tests FinalAmountActivity when it is started with the extras the ride screens send. hourlyRide
 * builds an in-city one-way ride that each test changes as it needs. The tests read the summary's
 * labels, press Confirm or Cancel, and check the outcome both on screen and on the server through
 * getMyBookings with this test's token. The main test goes on to the confirmation screen and then
 * My Drives; the others cover other trip kinds, a refused price, no network and Cancel.
 */
package alralor.com.alralor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.driverRequest.FinalAmountActivity;
import alralor.com.alralor.splash.driverRequest.TestingConfirm;
import alralor.com.alralor.splash.model.BookingDetails;
import alralor.com.alralor.splash.preferences.PreferenceStore;
import alralor.com.alralor.splash.residemenu.ActiveBookingsFragment;
import alralor.com.alralor.splash.residemenu.DrivesFragment;
import alralor.com.alralor.splash.residemenu.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 13: FinalAmountActivity's summary and Confirm, as DriverRequestActivity, OutCityDaysActivity and PackageActivity open it. */
public class ConfirmBookingTest extends AppTestBase {

    /** The extras DriverRequestActivity sends for an in-city one-way ride. */
    private Intent hourlyRide(String price) {
        // The date extra has an unpadded month and day; the summary shows it formatted, and the
        // server stores it zero-padded with seconds.
        return new Intent(app, FinalAmountActivity.class)
                .putExtra("start_location", "Park Town").putExtra("dest_location", "Adyar")
                .putExtra("city", "in_city").putExtra("trip", "one_way")
                .putExtra("date", "2030-5-7 09:30").putExtra("hours", "4")
                .putExtra("transmission_type", "Manual").putExtra("carname", "Sedan")
                .putExtra("payment_type", "Cash").putExtra("price", price);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<BookingDetails> serverBookings() throws Exception {
        // Uses this test's own token, so only this test's bookings come back; a failed call or an
        // empty body throws here.
        return AlraLorApiProvider.provideApi().getMyBookings(token).execute().body().getData();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String snackbar(Activity activity) {
        TextView view = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Gives null while no Snackbar is shown, which lets waitFor poll for one.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void confirmBooksTheRideAndOpensMyDrives() throws Exception {
        FinalAmountActivity summary = Robolectric.buildActivity(FinalAmountActivity.class, hourlyRide("680")).setup().get();
        // The city and trip labels are joined by two spaces: in_city with one_way gives "InCity
        // OneWay".
        assertEquals("InCity  OneWay", text(summary, R.id.txt_travel_type_value));
        assertEquals("Tue, 7 May 2030 09:30 AM", text(summary, R.id.txt_ride_date));
        assertEquals("Ride estimation for 4 hours", text(summary, R.id.txt_ride_hours));
        assertEquals("Park Town", text(summary, R.id.pickup_location_text));
        assertEquals("Adyar", text(summary, R.id.end_location_text));
        assertEquals("Sedan Manual", text(summary, R.id.txt_car_type_value));
        assertEquals("680", text(summary, R.id.txt_price_show));

        click(summary, R.id.confirm);
        // Confirm sends the booking in the background, so the test polls until the activity starts
        // the next screen.
        waitFor(() -> Shadows.shadowOf(summary).peekNextStartedActivity() != null);
        Intent confirmed = Shadows.shadowOf(summary).getNextStartedActivity();
        assertEquals(TestingConfirm.class.getName(), confirmed.getComponent().getClassName());
        assertTrue(summary.isFinishing());
        BookingDetails booking = serverBookings().get(0);
        assertEquals("one_way", booking.getTripType());
        assertEquals("2030-05-07 09:30:00", booking.getDate());
        assertEquals(Integer.valueOf(4), booking.getHour());
        // Confirm also sets drivesValue to "1", which makes MainActivity open My Drives on its
        // next fresh start.
        assertEquals("1", PreferenceStore.get(app, "drivesValue"));

        TestingConfirm confirmation = Robolectric.buildActivity(TestingConfirm.class, confirmed).setup().get();
        ArrayList<View> found = new ArrayList<>();
        confirmation.getWindow().getDecorView().findViewsWithText(found, "Your booking is confirmed", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // Moves the main looper's clock forward two seconds, so the confirmation screen's delayed
        // step runs and starts MainActivity.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = Shadows.shadowOf(confirmation).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Grants location and sets a fix again before MainActivity starts, as startApp does.
        giveLocation(13.0827, 80.2707);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // With drivesValue at "1" the container holds DrivesFragment, and its first child is the
        // active tab.
        DrivesFragment drives = (DrivesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ActiveBookingsFragment active = (ActiveBookingsFragment) drives.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = active.getView().findViewById(R.id.recyclerView);
        // A set adapter is taken as the sign that the list has loaded; it must then hold the one
        // booking made above.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void labelsFollowTheTripKind() {
        Activity roundTrip = Robolectric.buildActivity(FinalAmountActivity.class,
                hourlyRide("560").putExtra("trip", "round_trip")).setup().get();
        assertEquals("InCity  RoundTrip", text(roundTrip, R.id.txt_travel_type_value));
        assertEquals(View.VISIBLE, roundTrip.findViewById(R.id.end_location_card).getVisibility());

        // OutCityDaysActivity: trip is the city, hours and days are the days
        Activity outstation = Robolectric.buildActivity(FinalAmountActivity.class, hourlyRide("4248")
                .putExtra("city", "outstation").putExtra("trip", "outstation").putExtra("date", "2030-11-23 21:05")
                .putExtra("hours", "3").putExtra("days", "3").putExtra("package_type", "")).setup().get();
        // With trip "outstation" the trip part is empty, which leaves two trailing spaces, and the
        // ride line counts days instead of hours.
        assertEquals("OutStation  ", text(outstation, R.id.txt_travel_type_value));
        // 21:05 shows as 09:05 PM, so the summary uses a 12-hour clock with a zero-padded hour.
        assertEquals("Sat, 23 Nov 2030 09:05 PM", text(outstation, R.id.txt_ride_date));
        assertEquals("Ride estimation for 3 days", text(outstation, R.id.txt_ride_hours));

        // PackageActivity: no destination, trip and days_value are the package
        Activity pack = Robolectric.buildActivity(FinalAmountActivity.class, hourlyRide("2360")
                .putExtra("city", "package").putExtra("dest_location", "").putExtra("trip", "City Sightseeing")
                .putExtra("hours", "2").putExtra("days", "2").putExtra("days_value", "City Sightseeing")).setup().get();
        // An empty dest_location hides both the destination card and its text.
        assertEquals(View.GONE, pack.findViewById(R.id.end_location_card).getVisibility());
        assertEquals(View.GONE, pack.findViewById(R.id.end_location_text).getVisibility());
        assertEquals("Ride estimation for 2 days", text(pack, R.id.txt_ride_hours));
    }

    @Test
    public void refusedBookingShowsTryAgain() throws Exception {
        // the price DriverRequestActivity shows when the fare could not be fetched
        FinalAmountActivity summary = Robolectric.buildActivity(FinalAmountActivity.class, hourlyRide("         ")).setup().get();
        // A blank price makes the booking fail: the activity shows the try-again Snackbar, starts
        // nothing, and the server holds no booking.
        click(summary, R.id.confirm);
        waitFor(() -> snackbar(summary) != null);
        assertEquals("Pls Try Again..!", snackbar(summary));
        assertNull(Shadows.shadowOf(summary).getNextStartedActivity());
        assertTrue(serverBookings().isEmpty());
    }

    @Test
    public void offlineConfirmSendsNothingAndCancelCloses() throws Exception {
        FinalAmountActivity summary = Robolectric.buildActivity(FinalAmountActivity.class, hourlyRide("680")).setup().get();
        // A null active network is what a connectivity check such as AuthHelper.isConnected reads
        // as offline.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(summary, R.id.confirm);
        waitFor(() -> snackbar(summary) != null);
        assertEquals("No Internet Connection", snackbar(summary));
        // settle gives any request that did go out time to arrive, so an empty list really means
        // nothing was sent.
        settle();
        assertTrue(serverBookings().isEmpty());

        // Cancel only finishes the summary and starts no other screen.
        click(summary, R.id.cancel);
        assertTrue(summary.isFinishing());
        assertNull(Shadows.shadowOf(summary).getNextStartedActivity());
    }
}
