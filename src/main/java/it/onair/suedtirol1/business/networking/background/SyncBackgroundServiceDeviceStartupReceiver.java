/*
 * Starts the location background service on receive when location notifications are enabled in
 * AppPreferences. Its static helpers, which FcmMessagingService also calls, start or stop that
 * service.
 */
package it.onair.suedtirol1.business.networking.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import app.settings.AppPreferences;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.business.networking.background.service.TrafficRadarService.LocationBackgroundService;

public class SyncBackgroundServiceDeviceStartupReceiver extends BroadcastReceiver {

    @Inject
    AppPreferences appPreferences;

    /**
     * Started with startService, so the radar runs until stopLocationService stops it or it stops
     * itself; enqueued work would end the service once handled.
     */
    public static void startLocationService(Context context) {
        Intent startLocationService = new Intent(context, LocationBackgroundService.class);
        context.startService(startLocationService);
    }

    /**
     * Started services are not counted, so one stopService ends the service even if it was started
     * several times.
     */
    public static void stopLocationService(Context context) {
        Intent stopLocationService = new Intent(context, LocationBackgroundService.class);
        context.stopService(stopLocationService);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((MainApplication) context.getApplicationContext()).getAppComponent().injectSyncBackgroundReceiver(this);

        // appPreferences is null until the injection call above runs, so that call must stay
        // first.
        if (appPreferences.isLocationNotificationsEnabled()) {
            startLocationService(context);
        }
    }
}
