/*
 * Tests the car pickers that the ride screens open. screen starts a DriverRequestActivity or
 * OutCityDaysActivity with ride extras, and picker taps that screen's car-type field and starts
 * whichever activity the tap requested. label finds a page's text through the "android:switcher:"
 * tag that FragmentPagerAdapter gives page fragments. One test checks the five cards and that OK
 * writes the chosen gearbox and car back; the other jumps between pages and checks that only the
 * current card is marked.
 */
package alralor.com.alralor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import alralor.com.alralor.splash.driverRequest.CarSelector;
import alralor.com.alralor.splash.driverRequest.CarSelectorOutCity;
import alralor.com.alralor.splash.driverRequest.DriverRequestActivity;
import alralor.com.alralor.splash.driverRequest.OutCityDaysActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the coverflow car pickers, opened from the hourly and the outstation screens as the app opens them. */
public class CarPickerTest extends AppTestBase {

    @Before
    public void reset() {
        // These statics outlive a single test in the same JVM, so each test resets them to no
        // transmission and the first car; otherwise an earlier test's choice would carry over.
        DriverRequestActivity.transmissionType = "";
        DriverRequestActivity.carIndex = 0;
        OutCityDaysActivity.transmissionType = "";
        OutCityDaysActivity.carIndex = 0;
    }

    @Test
    public void okWritesTheCarIntoTheRide() {
        Activity ride = screen(DriverRequestActivity.class, "in_city", "round_trip");
        FragmentActivity picker = picker(ride, CarSelector.class);
        ViewPager pager = picker.findViewById(R.id.myviewpager);
        String[] cars = {"Hatchback", "Sedan", "SUV", "Luxury", "Truck"};
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) assertEquals(cars[i], label(picker, i).getText().toString());

        // Page 2 is SUV; after settle it is the current page, so Automatic then OK must write
        // "Automatic - SUV" into the ride screen and close the picker.
        pager.setCurrentItem(2);
        settle();
        picker.findViewById(R.id.btn_automatic).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals("Automatic - SUV", ((TextView) ride.findViewById(R.id.txt_car_type)).getText().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void onlyTheChosenCardIsMarkedAfterJumps() {
        FragmentActivity[] pickers = {
                picker(screen(DriverRequestActivity.class, "in_city", "round_trip"), CarSelector.class),
                picker(screen(OutCityDaysActivity.class, "outstation", ""), CarSelectorOutCity.class)};
        for (FragmentActivity picker : pickers) {
            ViewPager pager = picker.findViewById(R.id.myviewpager);
            // The jumps go far, back to the start and then partway, so a mark left on an earlier
            // page would be caught on the next one.
            for (int page : new int[]{4, 0, 3}) {
                pager.setCurrentItem(page);
                settle();
                for (int i = 0; i < 5; i++) {
                    TextView tv = label(picker, i);
                    boolean underlined = tv.getText() instanceof Spanned
                            && ((Spanned) tv.getText()).getSpans(0, tv.length(), UnderlineSpan.class).length > 0;
                    String card = picker.getClass().getSimpleName() + " at " + page + ", card " + i;
                    // Card i must be underlined and in colorPrimary exactly when i is the current
                    // page, and otherwise plain in textColorPrimary.
                    assertEquals(card, i == page, underlined);
                    assertEquals(card, picker.getResources().getColor(i == page ? R.color.colorPrimary : R.color.textColorPrimary),
                            tv.getCurrentTextColor());
                }
            }
        }
    }

    private Activity screen(Class<? extends Activity> type, String city, String trip) {
        Intent intent = new Intent(app, type).putExtra("start_location", "Anna Nagar")
                .putExtra("dest_location", trip.isEmpty() ? "Vellore" : "").putExtra("city", city).putExtra("trip", trip);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    private static FragmentActivity picker(Activity screen, Class<? extends FragmentActivity> type) {
        screen.findViewById(R.id.txt_car_type).performClick();
        // getNextStartedActivity takes the intent the tap asked for, and the assertion checks
        // which picker class it names before starting it.
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        FragmentActivity picker = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return picker;
    }

    private static TextView label(FragmentActivity picker, int page) {
        int pager = picker.findViewById(R.id.myviewpager).getId();
        // This relies on the pager having created and added every page's fragment.
        return picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + page)
                .getView().findViewById(R.id.text);
    }
}
