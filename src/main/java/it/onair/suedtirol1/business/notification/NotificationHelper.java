package it.onair.suedtirol1.business.notification;

import android.app.Notification;

import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.business.player.PlayerState;

/**
 * Builds the notification that RadioStreamService shows for its player state.
 */
public interface NotificationHelper {

    int getNotificationId();

    /**
     * song is null until the first song update arrives.
     */
    Notification buildNotification(PlayerState state, Song song);
}
