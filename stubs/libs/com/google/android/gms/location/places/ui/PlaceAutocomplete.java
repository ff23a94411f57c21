// Stand-in for Google Play services' PlaceAutocomplete: builds the Intent for the host's place
// search screen (action com.google.android.gms.location.places.ui.AUTOCOMPLETE, package
// com.google.android.gms). Request extras:
//   "mode"     int       the mode given, e.g. MODE_OVERLAY (2)
//   "bounds"   double[]  the bias bounds {south-west lat, lng, north-east lat, lng}, if set
//   "country"  String    the filter's country code, if a filter is set
// The screen answers like the place picker: see PlacePicker for the result extras.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(int mode) {
            intent = new Intent("com.google.android.gms.location.places.ui.AUTOCOMPLETE")
                    .setPackage(PlacePicker.PLAY_SERVICES_PACKAGE)
                    .putExtra("mode", mode);
        }

        public IntentBuilder setBoundsBias(LatLngBounds bounds) {
            intent.putExtra("bounds", new double[]{
                    bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude});
            return this;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            intent.putExtra("country", filter.getCountry());
            return this;
        }

        // The stand-in takes the host to be installed, so neither exception is thrown.
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(intent);
        }
    }
}
