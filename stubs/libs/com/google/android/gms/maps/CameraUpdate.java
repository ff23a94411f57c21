// Stand-in for Google Play services' CameraUpdate: a camera move made by CameraUpdateFactory, to
// a new target and, if zoom is not NaN, a new zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
