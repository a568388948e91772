/*
 * Turns every broadcast it receives into work for NetworkStatusService, using a fresh intent that
 * carries no data from the broadcast.
 */
package it.onair.suedtirol1.business.networking.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, NetworkStatusService.class);
        NetworkStatusService.enqueue(context, serviceIntent);
    }
}
