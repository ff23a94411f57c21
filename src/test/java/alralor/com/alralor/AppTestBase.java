package alralor.com.alralor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import alralor.com.alralor.splash.preferences.PreferenceStore;
import alralor.com.alralor.splash.residemenu.MainActivity;
import stubserver.StubServer;

/**
 * What the host gives the app in runs and tests: the stand-in server (the two URL settings point at
 * it), the location permission, a GPS fix, the device Geocoder, and a caller token of its own for
 * each test, so that each test sees only its own bookings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public abstract class AppTestBase {

    protected static final StubServer server = StubServer.start(0);
    protected Application app;
    protected String token;

    static {
        // before any test's first call: RetrofitClient keeps the first base URL it is given
        System.setProperty("alralor.api.url", server.baseUrl());
        System.setProperty("alralor.geocode.url", server.baseUrl());
    }

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        token = UUID.randomUUID().toString();
        PreferenceStore.save(app, "token", token);
    }

    /** Grants the location permission and gives the GPS provider a fix. */
    protected void giveLocation(double latitude, double longitude) {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Starts the app as its launcher does, with a location fix in Chennai. */
    protected MainActivity startApp() {
        giveLocation(13.0827, 80.2707);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Lets the main looper, the server calls and the background tasks run for a while. */
    protected static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            sleep(60);
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s); fails if it never does. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition never held");
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
