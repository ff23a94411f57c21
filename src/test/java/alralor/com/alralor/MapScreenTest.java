/*
 * Opens MainActivity under Robolectric and works the booking map screen: the trip buttons, place
 * pickers, map camera, service-area dialog and book button. It checks what each one shows and
 * which screen it starts with which extras. The start field reads the geocoder's area followed by
 * the camera's latitude and longitude. Tests therefore set DeviceGeocoder.area and wait for the
 * matching text, and resetGeocoder restores the area after each test. Place picks are answered by
 * returning a result to the intent the fragment started. Dialogs and snackbars are found by
 * walking view trees for their text.
 */
package alralor.com.alralor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import alralor.com.alralor.splash.driverRequest.DriverRequestActivity;
import alralor.com.alralor.splash.driverRequest.OutCityDaysActivity;
import alralor.com.alralor.splash.driverRequest.PackageActivity;
import alralor.com.alralor.splash.preferences.PreferenceStore;
import alralor.com.alralor.splash.residemenu.BookingMapFragment;
import alralor.com.alralor.splash.residemenu.DrivesFragment;
import alralor.com.alralor.splash.residemenu.FareChartFragment2;
import alralor.com.alralor.splash.residemenu.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The booking map (jobs 1 to 6): MainActivity and BookingMapFragment against the stand-in server. */
public class MapScreenTest extends AppTestBase {

    /**
     * The start text for the default location: area "Park Town", then latitude,longitude as the
     * location is given.
     */
    private static final String FIX = "Park Town 13.0827,80.2707";
    /**
     * The screen the helpers read. Tests that open a new MainActivity must store it here, or the
     * helpers would look at the old one.
     */
    private MainActivity activity;

    @After
    public void resetGeocoder() {
        // DeviceGeocoder.area is static, so a test that changes it would otherwise change the
        // start text expected by every later test.
        DeviceGeocoder.area = "Park Town";
    }

    @Test
    public void startOpensMapMenuReachesScreensAndBookingOpensMyDrives() {
        activity = startApp();
        assertTrue(shown() instanceof BookingMapFragment);
        menu(MainActivity.MENU_DRIVES);
        assertTrue(shown() instanceof DrivesFragment);
        menu(MainActivity.MENU_FARE_CHART);
        assertTrue(shown() instanceof FareChartFragment2);
        menu(MainActivity.MENU_BOOK);
        assertTrue(shown() instanceof BookingMapFragment);

        // With drivesValue saved as 1, a newly opened MainActivity starts on DrivesFragment
        // instead of the map.
        PreferenceStore.save(app, "drivesValue", "1");
        activity = open();
        assertTrue(shown() instanceof DrivesFragment);
    }

    @Test
    public void tripKindShowsItsFieldsAndMarksTheChosenButton() {
        activity = startMap();
        click(R.id.package_button);
        // Package hides both the optional destination card and the one-way button.
        assertFalse(visible(R.id.location_card_dest_optional) || visible(R.id.btn_one_way));
        assertTrue(selected(R.id.package_button) && !selected(R.id.in_city));

        click(R.id.in_city);
        assertTrue(visible(R.id.btn_one_way) && visible(R.id.btn_round_trip));
        assertTrue(selected(R.id.in_city) && !selected(R.id.package_button));

        click(R.id.out_city);
        // Choosing outstation opens the days dialog at once, before any book click.
        Dialog days = ShadowDialog.getLatestDialog();
        assertTrue(days.isShowing());
        assertTrue(visible(R.id.des_location) && visible(R.id.enter_destination));
        assertFalse(visible(R.id.btn_one_way) || visible(R.id.btn_round_trip));
        assertTrue(selected(R.id.out_city) && !selected(R.id.in_city));
        days.findViewById(R.id.btn_close).performClick();
        assertFalse(days.isShowing());
    }

    @Test
    public void fixFillsStartAndPickedStartIsGeocodedAndCentred() {
        activity = startMap();
        // Once the location has filled the start, the camera is centred on it.
        assertEquals(13.0827, target().latitude, 1e-6);
        assertEquals(80.2707, target().longitude, 1e-6);

        click(R.id.start_location);
        // Picking a start place sets the field at once. The camera move to the geocoded point
        // comes later, so it is awaited rather than checked straight away.
        pick("Madurai");
        assertEquals("Madurai", text(R.id.start_location));
        waitFor(() -> Math.abs(target().latitude - 9.9252) < 1e-6);
        assertEquals(78.1198, target().longitude, 1e-6);
    }

    @Test
    public void startFollowsMapTapCameraMoveAndMyLocationButton() {
        activity = startMap();
        DeviceGeocoder.area = "Egmore";
        // Clicking the map's view with id 1 refills the start with the new area at the unchanged
        // camera coordinates.
        mapView().findViewById(1).performClick();
        waitForStart("Egmore 13.0827,80.2707");

        DeviceGeocoder.area = "Adyar";
        // A camera move made in code updates the start too, so the start follows camera movement
        // and not only clicks.
        BookingMapFragment.mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0067, 80.2206)));
        waitForStart("Adyar 13.0067,80.2206");

        DeviceGeocoder.area = "Mylapore";
        // Clicking the map's view with id 2 returns the camera to the location, and the start
        // follows it.
        mapView().findViewById(2).performClick();
        waitForStart("Mylapore 13.0827,80.2707");
        assertEquals(13.0827, target().latitude, 1e-6);
    }

    @Test
    public void bookOneWayOpensDriverRequestWithTheRide() {
        activity = startMap();
        click(R.id.in_city);
        click(R.id.btn_one_way);
        click(R.id.enter_destination);
        pick("Charminar");
        // A destination pick fills both the in-city destination field and the outstation field.
        assertEquals("Charminar", text(R.id.enter_destination));
        assertEquals("Charminar", text(R.id.des_location));
        assertEquals(FIX, text(R.id.start_location));
        click(R.id.book_driver);
        assertRide(DriverRequestActivity.class, "in_city", "one_way", "Charminar");
    }

    @Test
    public void bookChecksCityThenTripThenDestinationThenStart() {
        activity = startMap();
        click(R.id.book_driver);
        // Each click shows a newer snackbar, and snack reads only the newest, so the checks come
        // in this order: city type, then trip type, then destination.
        assertEquals("Please Select City Type", snack());
        click(R.id.in_city);
        click(R.id.book_driver);
        assertEquals("Please Select Trip Type", snack());
        click(R.id.btn_one_way);
        click(R.id.book_driver);
        assertEquals("Please Enter Destination", snack());

        click(R.id.btn_round_trip);
        click(R.id.start_location);
        // An empty pick is refused with a toast. Booking still stops at the destination message,
        // and no screen is started.
        pick("");
        assertEquals("No Place is entered", ShadowToast.getTextOfLatestToast());
        click(R.id.book_driver);
        assertEquals("Please Enter Destination", snack());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bookRoutesPackageRoundTripAndOutstation() {
        activity = startMap();
        click(R.id.package_button);
        click(R.id.book_driver);
        // A package ride sends no destination extra at all, which reads back as null, and its trip
        // extra is empty.
        assertRide(PackageActivity.class, "package", "", null);

        click(R.id.in_city);
        click(R.id.btn_round_trip);
        click(R.id.book_driver);
        assertRide(DriverRequestActivity.class, "in_city", "round_trip", "");

        click(R.id.out_city);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        click(R.id.book_driver);
        // Outstation refuses to book without a destination, even though in-city round trips book
        // without one.
        assertEquals("Please Enter your Destination", snack());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        click(R.id.des_location);
        pick("Mysuru");
        click(R.id.book_driver);
        assertRide(OutCityDaysActivity.class, "outstation", "round_trip", "Mysuru");
    }

    @Test
    public void serviceAreaDialogShowsUntilClosedOnce() {
        activity = startMap();
        // availablePlacesDialog is static, so the same dialog can be checked after camera moves,
        // and a new activity's dialog can be read through it.
        Dialog places = BookingMapFragment.availablePlacesDialog;
        assertTrue(places.isShowing());
        places.findViewById(R.id.img_close).performClick();
        assertFalse(places.isShowing());
        // Closing saves available_places as hide. After that, neither later camera moves nor a
        // newly opened activity show the dialog again.
        assertEquals("hide", PreferenceStore.get(app, "available_places"));

        BookingMapFragment.mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0067, 80.2206)));
        waitForStart("Park Town 13.0067,80.2206");
        assertFalse(places.isShowing());
        activity = open();
        waitForStart(FIX);
        assertFalse(BookingMapFragment.availablePlacesDialog.isShowing());
    }

    @Test
    public void gpsOffGivesGpsDialogWhoseOkOpensLocationSettings() {
        giveLocation(13.0827, 80.2707);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The location is given but GPS is turned off before the activity opens, so the GPS dialog
        // appears at start.
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity = open();
        AlertDialog gps = (AlertDialog) dialogWith("Please Enable Your GPS");
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(gps.isShowing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void offlineGivesInternetDialogOnBookAndMapTap() {
        activity = startMap();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both booking and a map tap show the internet dialog instead of
        // going on.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.in_city);
        click(R.id.btn_round_trip);
        click(R.id.book_driver);
        assertEquals(1, countShown("Please Check Your Internet Connection"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        mapView().findViewById(1).performClick();
        settle();
        // The map tap shows another dialog instead of reusing the first, so the count of shown
        // dialogs rises above one.
        assertTrue(countShown("Please Check Your Internet Connection") > 1);
    }

    @Test
    public void grantedPermissionStartsLocationUpdates() {
        giveLocation(13.0827, 80.2707);
        // With fine location denied, the activity asks for it with request code 99 and leaves the
        // start empty.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = open();
        assertEquals(99, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("", text(R.id.start_location));

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is both recorded on the shadow and delivered through
        // onRequestPermissionsResult. The start then fills and the map's view with id 2 becomes
        // visible.
        activity.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitForStart(FIX);
        assertEquals(View.VISIBLE, mapView().findViewById(2).getVisibility());
    }

    @Test
    public void locationUpdatesStartAgainAfterPause() {
        giveLocation(13.0827, 80.2707);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitForStart(FIX);
        // The field is cleared while paused. It refills after resume, which shows location updates
        // start again then.
        controller.pause();
        ((TextView) activity.findViewById(R.id.start_location)).setText("");
        controller.resume();
        waitForStart(FIX);
    }

    // --- helpers ---

    private MainActivity open() {
        // Returns the new activity without waiting for the location; tests that need the start
        // filled use startMap.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return opened;
    }

    /** The app with its fix shown in the start field. */
    private MainActivity startMap() {
        MainActivity opened = startApp();
        // activity is set before waiting because waitForStart reads the start field through it.
        activity = opened;
        waitForStart(FIX);
        return opened;
    }

    private Object shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void menu(int id) {
        Shadows.shadowOf(activity).clickMenuItem(id);
        settle();
    }

    private void click(int id) {
        // Checking isShown first makes a click on a hidden control fail the test instead of acting
        // unseen.
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean selected(int id) {
        // Selection is read from text colour: the chosen trip button's text uses
        // R.color.textcolor.
        return ((TextView) activity.findViewById(id)).getCurrentTextColor()
                == activity.getResources().getColor(R.color.textcolor);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View mapView() {
        return activity.findViewById(R.id.map);
    }

    private LatLng target() {
        // The map is a static field of BookingMapFragment, so the camera can be read without
        // reaching the fragment.
        return BookingMapFragment.mMap.getCameraPosition().target;
    }

    private void waitForStart(String expected) {
        waitFor(() -> expected.equals(text(R.id.start_location)));
    }

    /** Answers the place screen the fragment just opened, as the user's pick. */
    private void pick(String place) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The last intent started must go to the com.google.android.gms package; its reply carries
        // the chosen name in place_name.
        Intent request = shadow.getNextStartedActivity();
        assertEquals("com.google.android.gms", request.getPackage());
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("place_name", place));
    }

    private void assertRide(Class<?> screen, String city, String trip, String dest) {
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(FIX, started.getStringExtra("start_location"));
        assertEquals(dest, started.getStringExtra("dest_location"));
        assertEquals(city, started.getStringExtra("city"));
        assertEquals(trip, started.getStringExtra("trip"));
    }

    /** The text of the newest Snackbar, once the earlier ones have gone. */
    private String snack() {
        // Idles for one second before searching. If no snackbar exists, bars.get(-1) throws
        // IndexOutOfBoundsException and the test fails.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<TextView> bars = new ArrayList<>();
        find(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, bars);
        return bars.get(bars.size() - 1).getText().toString();
    }

    private static void find(View view, int id, List<TextView> found) {
        // Every view with the id is cast to TextView, so the id must only belong to text views.
        if (view.getId() == id) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Searches depth first for a TextView whose whole text equals the given string; partial
     * matches do not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, so a dismissed dialog with the same text is
            // skipped. If none matches, an AssertionError is thrown.
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) return dialog;
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static int countShown(String text) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Unlike dialogWith, this also counts dismissed dialogs, because every dialog shown so
            // far is scanned.
            if (hasText(dialog.getWindow().getDecorView(), text)) count++;
        }
        return count;
    }
}
