package it.onair.suedtirol1.business.alarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.onair.suedtirol1.business.notification.AlarmNotification;
import it.onair.suedtirol1.business.player.AlarmPlayerService;

/**
 * Receives the alarm stop action ("it.onair.suedtirol1.AlarmStopReciever") from the alarm screen
 * and the alarm notification: stops the alarm sound and removes the notification.
 */
public class AlarmStopReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent stop = new Intent(context, AlarmPlayerService.class);
        stop.setAction("it.onair.suedtirol.alarmplayerservice.stop");
        context.startService(stop);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(new AlarmNotification(context).getNotificationId());
    }
}
