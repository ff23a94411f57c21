// Stand-in for Google Play services' Place: a place picked on the host's place screens (see
// ui/PlacePicker for how it is read from the result Intent).
package com.google.android.gms.location.places;

public interface Place {
    CharSequence getName();
}
