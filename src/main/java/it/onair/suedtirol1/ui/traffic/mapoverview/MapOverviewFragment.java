/*
 * Map screen for traffic information: it builds a map view in code, adds it to a wrapper layout,
 * and places one marker per traffic entry that has coordinates. Entries received before the map is
 * ready are kept in trafficInfos and turned into markers in onMapReady; later entries become
 * markers at once. The fragment forwards its lifecycle calls to the map view, and the presenter
 * delivers data only between onResume and onPause.
 */
package it.onair.suedtirol1.ui.traffic.mapoverview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;
import it.onair.suedtirol1.business.entity.TrafficInfo;
import it.onair.suedtirol1.ui.AbstractS1Activity;

import java.util.ArrayList;

public class MapOverviewFragment extends Fragment implements MapOverviewView, GoogleMap.OnMarkerClickListener, OnMapReadyCallback{

    /**
     * Initial camera target, used with zoom 8.5 both in the map options and again once the map is
     * ready.
     */
    static final LatLng defaultCenter = new LatLng(46.492773, 11.3697874);

    @BindView(R.id.mapwrapper)
    protected LinearLayout llmapWrapper;

    protected MapView mapView;
    protected GoogleMap googleMap;
    /**
     * Entries buffered while googleMap is still null.
     */
    private ArrayList<TrafficInfo> trafficInfos;
    /**
     * Markers currently placed; each is removed before a new set is drawn.
     */
    private ArrayList<Marker> markers;

    protected MapOverviewPresenter presenter;

    private void createMapView(Bundle savedInstanceState, MapOverviewFragment mapCallback){

        final GoogleMapOptions mapOptions = new GoogleMapOptions();
        // Tilt and bearing of 0 give a flat, north-up view.
        mapOptions.camera(new CameraPosition(defaultCenter, 8.5f,0,0));

        mapView = new MapView(getContext(), mapOptions);

        mapView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The map view must receive onCreate before use; its later lifecycle calls are forwarded
        // from this fragment's own callbacks.
        mapView.onCreate(savedInstanceState);


        // We need to run on the main thread!
        new Handler(Looper.getMainLooper()).post(new Runnable(){
            @Override
            public void run(){
                // getMapAsync calls onMapReady later on the main thread; adding the view here
                // places the map inside the wrapper.
                mapView.getMapAsync(mapCallback);

                llmapWrapper.addView(mapView);
            }
        });
    }
    @Override
    public void onResume() {
        mapView.onResume();
        presenter.onShow();
        super.onResume();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Set padding manually
        int paddingInPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getActivity().getResources().getDisplayMetrics()));
        this.googleMap.setPadding(0, 0, 0, paddingInPx);
        this.googleMap.setTrafficEnabled(true);
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 8.5f));

        // Turns entries that showTrafficInfo buffered before the map existed into markers.
        for (TrafficInfo ti : trafficInfos) {
            markers.add(this.createMarker(ti));
        }

        this.googleMap.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Returns null when the map is not ready; otherwise adds a marker at the entry's parsed
     * coordinates, with title and description as its info text.
     */
    public Marker createMarker(TrafficInfo info) {
        Marker m = null;
        if (googleMap != null) {
            // Coordinates are strings parsed as float, so a non-numeric value throws
            // NumberFormatException.
            LatLng latLng = new LatLng(Float.parseFloat(info.getLatitude()), Float.parseFloat(info.getLongitude()));
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .title(info.getTitle())
                    .snippet(info.getDescription());
            m = googleMap.addMarker(options);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.note);
            // Type 1 uses the radar icon, 2 the info icon, and any other type keeps the note icon.
            switch (info.getType()) {
                case 1:
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.radar);
                    break;
                case 2:
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.info);
                    break;
            }
            m.setIcon(icon);
            return m;
        }
        return m;
    }

    @Override
    public void showTrafficInfo(CurrentTrafficInfo info) {
        for (Marker m : markers) {
            m.remove();
        }
        // Entries lacking either coordinate are skipped; the rest become markers now or are
        // buffered until onMapReady.
        for (TrafficInfo ti : info.getItems()) {
            if (ti.getLatitude() != null && ti.getLongitude() != null) {
                if (googleMap != null) {
                    markers.add(this.createMarker(ti));
                } else {
                    trafficInfos.add(ti);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.traffic_mapoverview_fragment, null);
        ((MainApplication) getActivity().getApplication()).getAppComponent().injectMapOverviewFragment(this);
        ButterKnife.bind(this, rootView);
        presenter.attachView(this);

        // run() executes createMapView on the calling thread, and the posted task runs only after
        // onCreateView returns, so both lists below exist by the time onMapReady uses them.
        new Thread(() -> createMapView(savedInstanceState, MapOverviewFragment.this)).run();

        markers = new ArrayList<>();
        trafficInfos = new ArrayList<>();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mapView.onLowMemory();
    }

    /**
     * No id here; the binding class wires this method to the call_traffic_info view.
     */
    @OnClick
    void onTrafficCall() {
        // Guards against a click after the fragment has left its activity.
        if (getActivity() != null) {
            ((AbstractS1Activity) getActivity()).callTrafficCenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onHide();
        mapView.onPause();
    }
}
