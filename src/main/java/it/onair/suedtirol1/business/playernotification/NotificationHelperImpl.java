/*
 * Builds the radio stream notification from a PlayerState and the current Song. The constructor
 * stores the play and pause action strings that RadioStreamService handles and creates the
 * low-importance channel once. Each buildNotification call picks one button: pause while playing
 * or buffering, play otherwise, both sent as service intents to RadioStreamService. A tap on the
 * body opens MainActivity.
 */
package it.onair.suedtirol1.business.playernotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.business.notification.NotificationHelper;
import it.onair.suedtirol1.business.player.PlayerState;
import it.onair.suedtirol1.business.player.RadioStreamService;
import it.onair.suedtirol1.ui.MainActivity;

/**
 * Radio notification: the current song, and a pause button while the stream plays or buffers,
 * otherwise a play button. The buttons send their action to RadioStreamService; a tap opens the
 * app.
 */
public class NotificationHelperImpl implements NotificationHelper {

    /**
     * Distinct from the alarm notification's 1002, so the radio and alarm notifications do not
     * replace each other.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "radio_stream";

    private final Context context;
    private final String playAction;
    private final String pauseAction;

    /**
     * The action strings come from the caller, so they must match what RadioStreamService checks
     * when the button intent arrives.
     */
    public NotificationHelperImpl(Context context, String playAction, String pauseAction) {
        this.context = context;
        this.playAction = playAction;
        this.pauseAction = pauseAction;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_LOW keeps the channel silent, so frequent rebuilds for song or state
            // changes make no sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_stream), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    @Override
    public Notification buildNotification(PlayerState state, Song song) {
        // BUFFERING counts as playing: a buffering stream shows the pause button, and the
        // notification stays ongoing; PAUSED or any other state gets the play button and can be
        // swiped away.
        boolean playing = state == PlayerState.PLAYING || state == PlayerState.BUFFERING;
        Intent actionIntent = new Intent(context, RadioStreamService.class).setAction(playing ? pauseAction : playAction);
        // The action is part of Intent matching, so the play and pause intents yield two separate
        // PendingIntents even though both use request code 0.
        PendingIntent action = PendingIntent.getService(context, 0, actionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent content = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // With a null song, which is the case before the first song update, the title falls back
        // to the app name and no text line is shown. setOnlyAlertOnce stops repeated rebuilds from
        // alerting again.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stream_notification_icon)
                .setContentTitle(song != null ? song.getTitle() : context.getString(R.string.app_name))
                .setContentText(song != null ? song.getArtist() : null)
                .setContentIntent(content)
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(playing ? R.drawable.ic_onair_player_pause : R.drawable.ic_onair_player_play,
                        context.getString(playing ? R.string.radio_notification_pause : R.string.radio_notification_play),
                        action)
                .build();
    }
}
