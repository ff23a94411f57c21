/*
 * Tests My Drives and the fare chart by starting MainActivity and choosing from its options menu.
 * Bookings are made directly on the server with the test's token through the API the app uses, and
 * the server's assignDriver and completeTrip move them on, either before a tab opens or while it
 * is open. Helpers find a tab among the drives fragment's children, lay its RecyclerView out tall
 * enough for every row, cancel a row through its dialog and trigger pull-to-refresh. One test
 * points the shared Retrofit instance at a closed port to see a refresh fail.
 */
package alralor.com.alralor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alralor.com.alralor.splash.api.AlraLorApi;
import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.api.RetrofitClient;
import alralor.com.alralor.splash.model.BookingDetails;
import alralor.com.alralor.splash.residemenu.ActiveBookingsFragment;
import alralor.com.alralor.splash.residemenu.MainActivity;
import alralor.com.alralor.splash.residemenu.PastBookingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs 14 to 16: My drives (active and past) and the fare chart, reached through MainActivity's menu. */
public class DrivesTest extends AppTestBase {

    /**
     * Set by openDrives or by the fare-chart tests; started activities and snackbars are read from
     * it.
     */
    private MainActivity main;

    private static AlraLorApi api() {
        return AlraLorApiProvider.provideApi();
    }

    private String book(String from) throws Exception {
        return book(from, "Adyar");
    }

    /** Books a ride as FinalAmountActivity does (no destination if to is null); returns its id. */
    private String book(String from, String to) throws Exception {
        // Leaving out to_location, instead of sending null, is what gives a booking with no
        // destination.
        HashMap<String, Object> params = new HashMap<>();
        params.put("city", "in_city");
        params.put("from_location", from);
        if (to != null) params.put("to_location", to);
        params.put("from_date", "2030-5-7 09:30");
        params.put("car_modal", "Sedan");
        params.put("car_type", "Manual");
        params.put("trip_type", "one_way");
        params.put("hours", "4");
        params.put("price", "680");
        params.put("payment_type", "Cash");
        // The create response is not read; the new booking's id is taken from the list instead.
        api().createBooking(token, params).execute();
        List<BookingDetails> all = api().getMyBookings(token).execute().body().getData();
        // The last entry is taken, which relies on the server listing this token's bookings in the
        // order they were made.
        return all.get(all.size() - 1).getBookingId();
    }

    private Fragment openDrives(Class<? extends Fragment> tab) {
        main = startApp();
        Shadows.shadowOf(main).clickMenuItem(MainActivity.MENU_DRIVES);
        settle();
        return tab(tab);
    }

    private Fragment tab(Class<? extends Fragment> tab) {
        // My Drives keeps its tabs as child fragments of the container's fragment, so the search
        // goes through its child fragment manager.
        Fragment drives = main.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : drives.getChildFragmentManager().getFragments())
            if (tab.isInstance(f)) return f;
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The tab's rows once the server has answered, laid out tall enough to hold them all. */
    private static List<View> rows(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // A 20000 px height lets the RecyclerView bind every row at once; at screen height only
        // the rows that fit would exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /** Taps a row's cancel button or icon and answers "Yes" to "Are you sure?". */
    private static void cancel(View row, int button) {
        // getLatestDialog returns the most recently shown dialog, which must be the one this click
        // opened.
        row.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Pulls the list down, as SwipeRefreshLayout does when the user drags it. */
    private static void pull(Fragment tab) {
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipe_container);
        // setRefreshing alone does not call the listener, so the listener is read from
        // SwipeRefreshLayout's private mListener field and called directly.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    private void goOffline() {
        // Leaves no active network for the rest of the test, so connectivity checks report
        // offline.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void activeDrivesShowTheAssignedDriverAndDialIt() throws Exception {
        // The first booking stays pending and the second gets a driver, so rows 0 and 1 cover both
        // states.
        book("Park Town");
        server.assignDriver(book("Egmore"), "Ravi", "9876543210");
        List<View> rows = rows(openDrives(ActiveBookingsFragment.class));
        assertEquals(2, rows.size());
        assertEquals("Park Town", text(rows.get(0), R.id.txt_source));
        assertEquals("pending", text(rows.get(0), R.id.txt_status_value));
        // The mode label here separates city and trip with three spaces.
        assertEquals("InCity   OneWay", text(rows.get(0), R.id.txt_ride_mode_type));
        assertEquals("Date & time : Tue, 7 May 2030 09:30 AM", text(rows.get(0), R.id.txt_ride_date));
        // A pending row hides the driver block and shows cancel; an assigned row does the reverse.
        assertEquals(View.GONE, shown(rows.get(0), R.id.linear_driver));
        assertEquals(View.VISIBLE, shown(rows.get(0), R.id.btn_cancel));

        View assigned = rows.get(1);
        assertEquals("assigned", text(assigned, R.id.txt_status_value));
        assertEquals(View.VISIBLE, shown(assigned, R.id.linear_driver));
        assertEquals(View.GONE, shown(assigned, R.id.btn_cancel));
        assertEquals("Ravi", text(assigned, R.id.txt_driver_name));
        // Both the number text and the call icon must start ACTION_DIAL with a tel: URI of the
        // driver's number, which opens the dialer without placing the call.
        for (int id : new int[]{R.id.txt_driver_mobilevalue, R.id.img_call}) {
            assigned.findViewById(id).performClick();
            Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:9876543210", dial.getDataString());
        }
    }

    @Test
    public void pullToRefreshReloadsAndShowsTheNoBookingText() throws Exception {
        String id = book("Park Town");
        server.assignDriver(id, "Ravi", "9876543210");
        Fragment active = openDrives(ActiveBookingsFragment.class);
        assertEquals(1, rows(active).size());
        View empty = active.getView().findViewById(R.id.txt_nobooking);
        assertEquals(View.GONE, empty.getVisibility());

        // Completing the only trip takes it out of the active list, so after the pull the tab
        // shows the empty text and hides the list.
        server.completeTrip(id);
        pull(active);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No bookings", ((TextView) empty).getText().toString());
        View list = active.getView().findViewById(R.id.recyclerView);
        assertEquals(View.GONE, list.getVisibility());

        // A new booking then brings the list back and hides the empty text again, so a refresh
        // works in both directions.
        book("Egmore");
        pull(active);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Egmore", text(rows(active).get(0), R.id.txt_source));
    }

    @Test
    public void pastRefreshShowsNewDrivesAndStopsWhenTheServerIsUnreachable() throws Exception {
        Fragment past = openDrives(PastBookingsFragment.class);
        View empty = past.getView().findViewById(R.id.txt_nobooking);
        View list = past.getView().findViewById(R.id.recyclerView);
        // The past tab starts empty because this test's token has no bookings yet.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        String id = book("Guindy");
        server.assignDriver(id, "Kumar", "9123456789");
        // The booking is assigned and then completed, so the past tab has a row to show after the
        // pull.
        server.completeTrip(id);
        pull(past);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());

        // RetrofitClient keeps one Retrofit in a static instance field; replacing it sends the
        // app's later calls through it to the new base URL.
        Retrofit live = ReflectionHelpers.getStaticField(RetrofitClient.class, "instance");
        // Binding port 0 and then closing the socket gives a local port that nothing listens on,
        // so the refresh fails with a refused connection.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ReflectionHelpers.setStaticField(RetrofitClient.class, "instance",
                live.newBuilder().baseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/").build());
        try {
            pull(past);
            SwipeRefreshLayout swipe = past.getView().findViewById(R.id.swipe_container);
            // The spinner stopping and the try-again toast show that the failure path ends the
            // refresh.
            waitFor(() -> !swipe.isRefreshing());
            assertEquals("Pls Try Again..!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally because the static outlives this test, and later tests would
            // otherwise reach the closed port.
            ReflectionHelpers.setStaticField(RetrofitClient.class, "instance", live);
        }
    }

    @Test
    public void cancellingADriveWithoutDestinationLeavesTheNextOnesDestinationShown() throws Exception {
        // The first booking has no destination, so its row hides the destination view; after the
        // cancel the remaining row must show its destination again.
        book("Park Town", null);
        book("Egmore");
        Fragment active = openDrives(ActiveBookingsFragment.class);
        RecyclerView list = active.getView().findViewById(R.id.recyclerView);
        assertEquals(View.GONE, shown(rows(active).get(0), R.id.txt_destination));

        cancel(rows(active).get(0), R.id.btn_cancel);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = rows(active).get(0);
        assertEquals("Egmore", text(row, R.id.txt_source));
        assertEquals(View.VISIBLE, shown(row, R.id.txt_destination));
        assertEquals("Adyar", text(row, R.id.txt_destination));
    }

    @Test
    public void cancelRemovesAPendingDriveButNotOneAssignedMeanwhile() throws Exception {
        String first = book("Park Town");
        book("Egmore");
        Fragment active = openDrives(ActiveBookingsFragment.class);
        RecyclerView list = active.getView().findViewById(R.id.recyclerView);
        List<View> rows = rows(active);
        // No refresh follows, which leaves the first row stale for the second cancel below.
        server.assignDriver(first, "Ravi", "9876543210");

        // Row 1 is the second booking and still pending, so this cancel succeeds: a toast, one row
        // left, and the status Cancelled on the server.
        cancel(rows.get(1), R.id.btn_cancel);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Booking cancelled", ShadowToast.getTextOfLatestToast());
        // Index 1 on the server is the booking just cancelled, which is kept with status
        // Cancelled, not removed.
        assertEquals("Cancelled", api().getMyBookings(token).execute().body().getData().get(1).getBookingStatus());

        // the first still shows as pending here, but the server has assigned it
        View stale = rows(active).get(0);
        assertEquals("Park Town", text(stale, R.id.txt_source));
        // The close icon asks for the same cancel, which fails for the now-assigned booking; a
        // Snackbar explains it and the row stays.
        cancel(stale, R.id.img_close);
        waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Only a pending booking can be cancelled",
                ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void pastDrivesListCompletedAndCancelledOnly() throws Exception {
        // Four bookings end in four states, pending, assigned, completed and cancelled, and only
        // the last two belong in the past tab.
        book("Park Town");
        server.assignDriver(book("Egmore"), "Ravi", "9876543210");
        String completed = book("Guindy");
        server.assignDriver(completed, "Kumar", "9123456789");
        server.completeTrip(completed);
        HashMap<String, Object> cancel = new HashMap<>();
        cancel.put("booking_id", book("Mylapore"));
        api().cancelBooking(token, cancel).execute();

        List<View> past = rows(openDrives(PastBookingsFragment.class));
        // Past lists the completed booking and then the cancelled one; a completed row shows its
        // status in txt_trip_status_value, a cancelled one in txt_status_value.
        assertEquals(2, past.size());
        assertEquals("Guindy", text(past.get(0), R.id.txt_source));
        assertEquals("completed", text(past.get(0), R.id.txt_trip_status_value));
        assertEquals("Mylapore", text(past.get(1), R.id.txt_source));
        assertEquals("Cancelled", text(past.get(1), R.id.txt_status_value));
        for (View row : past) {
            assertEquals(View.GONE, shown(row, R.id.linear_driver));
            assertEquals(View.GONE, shown(row, R.id.btn_cancel));
        }

        // The active tab, a sibling of the past tab, still holds the pending and assigned
        // bookings.
        List<View> active = rows(tab(ActiveBookingsFragment.class));
        assertEquals(2, active.size());
        assertEquals("Park Town", text(active.get(0), R.id.txt_source));
        assertEquals("Egmore", text(active.get(1), R.id.txt_source));
    }

    @Test
    public void fareChartAsksForThePage() {
        main = startApp();
        Shadows.shadowOf(main).clickMenuItem(MainActivity.MENU_FARE_CHART);
        settle();
        WebView web = main.findViewById(R.id.web_view);
        // The fare chart loads its page into the WebView, and the shadow records the last URL
        // requested.
        assertEquals("http://farechart.example/", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fareChartOfflineShowsTheDialog() {
        main = startApp();
        // The network is dropped after start but before the menu tap, so only the fare chart sees
        // no connection.
        goOffline();
        Shadows.shadowOf(main).clickMenuItem(MainActivity.MENU_FARE_CHART);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please Check Your Internet Connection",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Offline, the WebView is never asked to load anything.
        assertNull(Shadows.shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
