// A stand-in for the maps library's GoogleMap (see MapView): each marker is a text row of the
// stand-in MapView.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        mapView.setPadding(left, top, right, bottom);
    }

    public final void setTrafficEnabled(boolean enabled) {
    }

    public final void moveCamera(CameraUpdate update) {
    }

    public final Marker addMarker(MarkerOptions options) {
        TextView row = new TextView(mapView.getContext());
        row.setText(options.getTitle());
        mapView.addView(row);
        return new Marker(mapView, row);
    }

    /**
     * The listener is dropped, so no marker click reaches it, unlike the real map, which calls it
     * on a tap.
     */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
