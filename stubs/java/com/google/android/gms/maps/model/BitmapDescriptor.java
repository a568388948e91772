// A stand-in for the maps library's BitmapDescriptor (see com.google.android.gms.maps.MapView).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
