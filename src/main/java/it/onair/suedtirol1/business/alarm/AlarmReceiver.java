package it.onair.suedtirol1.business.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * AlarmReceiver.
 *
 * BroadcastReceiver to be notified when alarm is due and starts the AlarmService.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intent service = new Intent(context, AlarmService.class);
        // ContextCompat calls startForegroundService on Android O and later and startService below
        // that.
        ContextCompat.startForegroundService(context, service);
    }
}
