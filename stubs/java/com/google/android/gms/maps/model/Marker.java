// A stand-in for the maps library's Marker (see com.google.android.gms.maps.MapView): a text row
// of the stand-in map.
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public class Marker {

    private final ViewGroup map;
    private final View row;

    public Marker(ViewGroup map, View row) {
        this.map = map;
        this.row = row;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void remove() {
        map.removeView(row);
    }
}
