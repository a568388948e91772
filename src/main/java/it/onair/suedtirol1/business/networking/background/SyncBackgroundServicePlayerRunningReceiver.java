package it.onair.suedtirol1.business.networking.background;

import android.content.Context;
import android.content.Intent;

/**
 * Keeps the song data in sync while the player runs and the app is not visible: its start action
 * runs SyncSongService as "APPINVISIBLE_TYPE", its stop action stops that service.
 */
public class SyncBackgroundServicePlayerRunningReceiver extends SyncBackgroundServiceAppStartupReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null)
            switch (intent.getAction()) {
                case "it.onair.suedtirol1.SyncBackgroundServicePlayerRunningReceiver":
                    startSongService(context, "APPINVISIBLE_TYPE");
                    break;
                case "it.onair.suedtirol1.SyncBackgroundServicePlayerRunningReceiverStop":
                    stopSongService(context);
                    break;
            }
    }
}
