// Stand-in for Google Play services' PlacePicker: builds the Intent for the host's place picker
// screen (action com.google.android.gms.location.places.ui.PICK_PLACE, package
// com.google.android.gms, no extras) and reads the picked place from the screen's result.
// Result Intent extras, also used by the place search screen of PlaceAutocomplete:
//   "place_name"  String  the picked place's name (a missing extra gives a place with a null name)
// e.g. new Intent().putExtra("place_name", "Charminar") with RESULT_OK.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public class PlacePicker {
    static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    static final String EXTRA_PLACE_NAME = "place_name";

    public static class IntentBuilder {
        public IntentBuilder() {
        }

        // The stand-in takes the host to be installed, so neither exception is thrown.
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE")
                    .setPackage(PLAY_SERVICES_PACKAGE);
        }
    }

    public static Place getPlace(Intent intent, Context context) {
        final String name = intent.getStringExtra(EXTRA_PLACE_NAME);
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }
        };
    }
}
