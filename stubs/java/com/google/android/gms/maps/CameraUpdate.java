// A stand-in for the maps library's CameraUpdate (see MapView).
package com.google.android.gms.maps;

public final class CameraUpdate {
}
