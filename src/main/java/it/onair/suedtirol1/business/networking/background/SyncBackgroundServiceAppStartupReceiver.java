/*
 * Starts or stops the three background sync services as a group, chosen by the broadcast's action
 * string. The start action launches push registration, the song sync with type APPVISIBLE_TYPE,
 * and the cyclic data sync. The stop action stops the same three. Intents with no action or any
 * other action are ignored.
 */
package it.onair.suedtirol1.business.networking.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.onair.suedtirol1.business.fcm.RegisterPushIDService;
import it.onair.suedtirol1.business.networking.background.service.SyncCyclicDataService;
import it.onair.suedtirol1.business.networking.background.service.SyncSongService;

/**
 * Should receive intent when app is started
 */
public class SyncBackgroundServiceAppStartupReceiver extends BroadcastReceiver {

    private void startCyclicDataService(Context context) {
        Intent startCyclicDataService = new Intent(context, SyncCyclicDataService.class);
        context.startService(startCyclicDataService);
    }

    private void startPushRegistration(Context context) {
        Intent startPushRegistration = new Intent(context, RegisterPushIDService.class);
        context.startService(startPushRegistration);
    }

    private void stopCyclicDataService(Context context) {
        Intent stopCyclicDataService = new Intent(context, SyncCyclicDataService.class);
        context.stopService(stopCyclicDataService);
    }

    private void stopPushRegistration(Context context) {
        Intent stopPushRegistration = new Intent(context, RegisterPushIDService.class);
        context.stopService(stopPushRegistration);
    }

    /**
     * Protected so a subclass can reuse or override it; SyncSongService reads the type extra in
     * onStartCommand to set its sync type.
     */
    protected void startSongService(Context context, String type) {
        Intent startSongService = new Intent(context, SyncSongService.class);
        startSongService.putExtra("type", type);
        context.startService(startSongService);
    }

    protected void stopSongService(Context context) {
        Intent stopSongService = new Intent(context, SyncSongService.class);
        context.stopService(stopSongService);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both null checks are needed because a switch on a null string throws.
        if (intent != null && intent.getAction() != null)
            switch (intent.getAction()) {
                case "it.onair.suedtirol1.SyncBackgroundServiceAppStartupReceiver":
                    startPushRegistration(context);
                    startSongService(context, "APPVISIBLE_TYPE");
                    startCyclicDataService(context);
                    break;
                // stopService matches on the component class alone, so this ends any instance
                // started by the first action, even one started with a different type extra.
                case "it.onair.suedtirol1.SyncBackgroundServiceAppStartupReceiverStop":
                    stopPushRegistration(context);
                    stopSongService(context);
                    stopCyclicDataService(context);
                    break;
            }
    }
}
