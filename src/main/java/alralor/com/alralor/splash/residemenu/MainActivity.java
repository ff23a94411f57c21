/*
 * Hosts one fragment container and swaps it between the booking map, the drives list and the fare
 * chart. On a fresh start it sets the "available_places" preference if it is unset and picks the
 * first fragment from the stored "drivesValue" flag. Options-menu choices replace the container
 * and go onto the back stack, and permission results are passed on to whichever fragment is
 * showing.
 */
package alralor.com.alralor.splash.residemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.preferences.PreferenceStore;

public class MainActivity extends AppCompatActivity {

    public static final int MENU_BOOK = 1;
    public static final int MENU_DRIVES = 2;
    public static final int MENU_FARE_CHART = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only an unset (empty) value is replaced, so a value saved elsewhere survives later
        // launches.
        if (PreferenceStore.get(this, "available_places").equals("")) {
            PreferenceStore.save(this, "available_places", "show");
        }
        // Skipped on recreation because the fragment manager restores the container itself, and
        // replacing it here would throw away the restored fragment and its state.
        if (savedInstanceState == null) {
            // A "drivesValue" of "1" opens My Drives; any other value, including unset, opens the
            // booking map.
            Fragment start = PreferenceStore.get(this, "drivesValue").equals("1")
                    ? new DrivesFragment() : new BookingMapFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, start).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_BOOK, Menu.NONE, "Book a Driver");
        menu.add(Menu.NONE, MENU_DRIVES, Menu.NONE, "My Drives");
        menu.add(Menu.NONE, MENU_FARE_CHART, Menu.NONE, "Fare Chart");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case MENU_BOOK:
                fragment = new BookingMapFragment();
                break;
            case MENU_DRIVES:
                fragment = new DrivesFragment();
                break;
            case MENU_FARE_CHART:
                fragment = new FareChartFragment2();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Menu choices go onto the back stack, so Back returns to the previous screen; the start
        // fragment was committed without the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(null).commit();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown != null) {
            // Results reach the activity, and this forwards them to the fragment currently in the
            // container, if there is one.
            shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
