// A stand-in for the maps library's BitmapDescriptorFactory (see com.google.android.gms.maps.MapView):
// the real one needs the map renderer to be initialised.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
