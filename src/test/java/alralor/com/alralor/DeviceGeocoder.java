package alralor.com.alralor;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's Geocoder for runs and tests: every point is in {@link #area}, its line names the point. */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    public static String area = "Park Town";

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.getDefault());
        address.setSubLocality(area);
        address.setAddressLine(0, String.format(Locale.US, "%s %.4f,%.4f", area, latitude, longitude));
        return Collections.singletonList(address);
    }
}
