/*
 * Builds the ongoing, high-priority notification for a ringing alarm. getNotification makes sure
 * the alarm channel exists, then wires two PendingIntents: a stop action that broadcasts to
 * AlarmStopReceiver and a content tap that opens AlarmPresentationActivity. AlarmStopReceiver
 * creates its own AlarmNotification only to read getNotificationId, so that id is what ties the
 * shown notification to its removal.
 */
package it.onair.suedtirol1.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.alarm.AlarmStopReceiver;
import it.onair.suedtirol1.ui.alarm.AlarmPresentationActivity;

/**
 * Notification shown while the alarm rings on an unlocked device. Its stop button broadcasts the
 * alarm stop action to AlarmStopReceiver; a tap opens the alarm screen.
 */
public class AlarmNotification {

    /**
     * AlarmStopReceiver cancels by this id, so the notification must be posted under it; it
     * differs from the radio notification's 1001, so both can show at once.
     */
    private static final int NOTIFICATION_ID = 1002;
    private static final String CHANNEL_ID = "alarm";

    private final Context context;

    public AlarmNotification(Context context) {
        this.context = context;
    }

    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public Notification getNotification() {
        // Channels exist only from Android O on; this runs on each build, and recreating an
        // existing channel does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alarm_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }

        // Explicit intent, so only AlarmStopReceiver gets it; that receiver stops
        // AlarmPlayerService and cancels this notification.
        Intent stopIntent = new Intent(context, AlarmStopReceiver.class).setAction("it.onair.suedtirol1.AlarmStopReciever");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across builds;
        // FLAG_IMMUTABLE is required by apps targeting Android 12 or later.
        PendingIntent stop = PendingIntent.getBroadcast(context, 0, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent content = PendingIntent.getActivity(context, 0, new Intent(context, AlarmPresentationActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Ongoing, so the user cannot swipe it away; it disappears only through the stop path.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stream_notification_icon)
                .setContentTitle(context.getString(R.string.alarm_notification_title))
                .setContentIntent(content)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .addAction(R.drawable.stop, context.getString(R.string.alarm_notification_stop), stop)
                .build();
    }
}
