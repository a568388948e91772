/*
 * Watches the device location through the Play services fused location client and, when stored
 * pushed traffic items lie near the current position, asks the request sender to filter them; the
 * filtered result comes back on the event bus and becomes notifications. A start command or
 * enqueued job connects the client once and registers on the bus, and onConnected then requests
 * periodic updates every repeatCycle ms. Each location update, and each sticky
 * TrafficInfoChangedEvent, leads to fetchNearbyTraffic. onTrafficInfoFiltered prunes the stored
 * items, reposts the full result as a sticky TrafficInfoSuccess and notifies for filtered own
 * items. The three protected collaborators are filled in onCreate and must be set before any
 * start.
 */
package it.onair.suedtirol1.business.networking.background.service.TrafficRadarService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;
import it.onair.suedtirol1.business.entity.TrafficInfo;
import it.onair.suedtirol1.ui.MainActivity;

import api.RequestSender;
import app.settings.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.trafficradar.TrafficInfoChangedEvent;
import app.traffic.TrafficInfoFailure;
import app.traffic.TrafficInfoFilteredSuccess;
import app.traffic.TrafficInfoSuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationBackgroundService extends JobIntentService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Receives the nearby items for filtering; this class then reacts to the
     * TrafficInfoFilteredSuccess and TrafficInfoFailure events that arrive on the bus.
     */
    protected RequestSender trafficPresenter;

    protected EventBus eventBus;

    /**
     * Preferences store of pushed traffic items: read for the nearby search, written after a
     * notification, pruned after filtering, and also holding the location-notification setting.
     */
    protected AppPreferences trafficRepository;

    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    /**
     * Set before the first connect so that repeated start commands build only one client; nothing
     * in this class resets it.
     */
    private boolean apiStarted = false;
    /**
     * Defaults to one minute (60000 ms) but is replaced from R.integer.traffic_repeat_cycle on
     * every start; onConnected uses it as both the normal and the fastest interval, so it must be
     * read before the client connects.
     */
    private int repeatCycle = 1000 * 60;

    /**
     * Passes if either fine or coarse location is granted; only when both are missing does it
     * switch location notifications off in preferences and stop the service, so callers simply
     * skip their work on false.
     */
    private boolean hasLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            trafficRepository.setLocationNotificationsEnabled(false);
            stopSelf();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getAppComponent().injectLocationBackgroundService(this);
    }

    @Override
    public void onDestroy() {
        if (eventBus != null)
            eventBus.unregister(this);
        disconnectGoogleApi();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read before connecting, because onConnected builds the location request from this value.
        repeatCycle = getApplicationContext().getResources().getInteger(R.integer.traffic_repeat_cycle);
        if (!apiStarted) {
            apiStarted = true;
            connectGoogleApi();
        }
        // Starts can arrive repeatedly, and EventBus throws when a subscriber is registered twice;
        // registering also delivers any pending sticky TrafficInfoChangedEvent.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // Asks the system to recreate the service after it is killed, so location watching
        // continues.
        return START_STICKY;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Same setup as onStartCommand for work enqueued through enqueue; the job returns at once
        // and the real work happens later in the client and bus callbacks.
        repeatCycle = getApplicationContext().getResources().getInteger(R.integer.traffic_repeat_cycle);
        if (!apiStarted) {
            apiStarted = true;
            connectGoogleApi();
        }
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * A null location is ignored, and an empty nearby list sends no request, so the presenter is
     * only called with at least one item.
     */
    private void fetchNearbyTraffic(Location location) {
        if (location != null) {
            List<TrafficInfo> nearbyList =
                    trafficRepository
                            .getPushedTrafficInfo()
                            .getNearbyTrafficInfos(location);
            if (nearbyList.size() > 0) {
                trafficPresenter.loadTrafficInfoWithFilter(nearbyList);
            }
        }
    }

    public static void enqueue(Context context, Intent intent) {
        // Every enqueue for this service must use the same job id, 7000, as JobIntentService
        // requires for one class.
        JobIntentService.enqueueWork(context, LocationBackgroundService.class, 7000, intent);
    }

    private void showNotification(TrafficInfo trafficInfo) {
        Intent intent = new Intent(this, MainActivity.class);
        // Carries the traffic navigation id under the NotificationIntent key to MainActivity.
        intent.putExtra("NotificationIntent", R.id.nav_traffic);
        // Offset uid used both as PendingIntent request code and notification id, so each item
        // gets its own intent and notification, and a repeat for the same uid replaces the earlier
        // one; e.g. uid 5 gives id 105.
        int notId = trafficInfo.getUid() + 100;
        PendingIntent pIntent = PendingIntent.getActivity(this, notId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Custom sound addressed as an android.resource URI built from the package name and the
        // raw resource id.
        Uri alarmSound =
                Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.traffic_notification);
        Notification notification =
                new Notification.Builder(this)
                        .setContentTitle(trafficInfo.getTitle())
                        .setContentText(trafficInfo.getDescription())
                        .setSmallIcon(R.drawable.ic_stream_notification_icon)
                        .setContentIntent(pIntent)
                        .setSound(alarmSound)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                        .build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notId, notification);
        // The item is marked shown and written back into the pushed store after notifying.
        trafficInfo.setShown();
        trafficRepository.addPushedTrafficInfo(trafficInfo);
    }

    private void connectGoogleApi() {
        // Without Play services no client is built and apiClient stays null, which onLocationEvent
        // and disconnectGoogleApi both check.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            apiClient =
                    new GoogleApiClient.Builder(this)
                            .addApi(LocationServices.API)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
            if (!apiClient.isConnected() || !apiClient.isConnecting()) {
                apiClient.connect();
            }
        } else {
            Log.e("S1", "unable to connect to google play services.");
        }
    }

    private void disconnectGoogleApi() {
        if (apiClient != null && apiClient.isConnected()) {
            // Updates are removed before disconnecting, and only for a connected client.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // When the store holds no valid items there is nothing to watch, so the service stops;
            // onDestroy then unregisters and disconnects.
            if (trafficRepository.getPushedTrafficInfo().hasValidTrafficInfos()) {
                fetchNearbyTraffic(location);
            } else {
                stopSelf();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("S1", "GoogleApiClient connection has been suspend");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("S1", "onConnectionFailed");
        // A failed connection ends the service instead of retrying.
        disconnectGoogleApi();
        stopSelf();
    }

    /**
     * Because the subscription is sticky, a TrafficInfoChangedEvent posted before registration is
     * delivered on register. The last known location may be null, and fetchNearbyTraffic ignores
     * that. Without Play services there is no client to ask.
     */
    @Subscribe(sticky = true)
    public void onLocationEvent(TrafficInfoChangedEvent event) {
        if (hasLocationPermission() && apiClient != null) {
            Location currentLocation =
                    LocationServices.FusedLocationApi.getLastLocation(apiClient);
            fetchNearbyTraffic(currentLocation);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Interval and fastest interval are equal, so updates come at most once per repeatCycle,
        // at balanced power accuracy.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(repeatCycle);
        locationRequest.setFastestInterval(repeatCycle);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // Without permission no updates are requested and hasLocationPermission has already
        // stopped the service.
        if (hasLocationPermission()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Subscribe
    public void onTrafficInfoFailure(TrafficInfoFailure failure){}

    @Subscribe
    public void onTrafficInfoFiltered(TrafficInfoFilteredSuccess success){
        // The filtered result drives three steps in order: prune the store, repost the whole
        // result, notify for filtered own items.
        CurrentTrafficInfo trafficInfo = success.getResult();
        List<Integer> keepIds = new ArrayList<>();
        // only items of type 1 and 2 are kept
        for (TrafficInfo ti : trafficInfo.getItems()){
            if (ti.getType() == TrafficInfo.TYPE_OWN || ti.getType() == 2){
                keepIds.add(ti.getUid());
            }
        }

        //remove old items
        for (TrafficInfo ti : trafficRepository.getPushedTrafficInfo().getTrafficInfos().values()){
            // Every stored pushed item whose uid is not among the kept ids is removed, so the
            // store keeps only kept-type items still present in the result.
            if (!keepIds.contains(ti.getUid())){
                trafficRepository.removePushedTrafficInfo(ti.getUid());
            }
        }

        TrafficInfoSuccess eventSuccess = new TrafficInfoSuccess();
        eventSuccess.setResult(trafficInfo);

        // Map from uid to the result's own items, used below to pick what to notify.
        Map<Integer, TrafficInfo> infoMap = trafficInfo.getOwnTrafficInfoAsMap();

        // posting new trafficInfo Model to eventBus
        eventBus.postSticky(eventSuccess);

        // Only filtered items that also appear in the own-item map are notified; e.g. a filtered
        // uid 5 missing from the map is skipped.
        for (TrafficInfo ti : success.getFilteredTrafficInfos()){
            if (infoMap.containsKey(ti.getUid())){
                showNotification(infoMap.get(ti.getUid()));
            }
        }
    }
}
