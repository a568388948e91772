// A stand-in for the maps library's CameraUpdateFactory (see MapView): the real one needs the map
// renderer to be initialised.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
