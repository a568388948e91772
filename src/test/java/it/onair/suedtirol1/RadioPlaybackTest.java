/*
 * Tests radio playback started from the current-song row's play button. The player is read by
 * reflection from the RadioStreamService that Device.running returns, with null meaning no service
 * or no player, which awaitPaused takes as paused; the button's state is checked by the drawable
 * resource it was created from. Tests cover the stream the API names, the foreground
 * notification's pause and play actions, refused audio focus, and focus ducking, loss and regain.
 */
package it.onair.suedtirol1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageButton;

import app.playback.StopRequestEvent;
import app.songs.CurrentSongsSuccess;
import app.stream.CurrentStreamSuccess;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.business.player.RadioStreamService;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class RadioPlaybackTest extends OnAirTestCase {

    private View current;
    private ImageButton playButton;

    private void startAndPlay() {
        start();
        current = main.findViewById(R.id.currentSongView);
        playButton = current.findViewById(R.id.playButton);
        // Waits for the row's subtitle so the song is loaded before the click.
        waitFor("the current song", () -> text(current, R.id.subtitle).length() > 0);
        playButton.performClick();
        awaitPlaying();
    }

    /**
     * Null while no service runs or its player field is unset.
     */
    private static SimpleExoPlayer player() {
        RadioStreamService radio = Device.running(RadioStreamService.class);
        return radio == null ? null : ReflectionHelpers.getField(radio, "player");
    }

    /** The radio plays the stream, and the button shows the state the radio posted back. */
    private void awaitPlaying() {
        // Ready with play-when-ready set, and also the row's middle title selected.
        waitFor("the radio to play", () -> player() != null && player().getPlaybackState() == Player.STATE_READY
                && player().getPlayWhenReady() && current.findViewById(R.id.middletitle).isSelected());
        assertEquals(R.drawable.ic_onair_player_pause, shadowOf(playButton.getDrawable()).getCreatedFromResId());
    }

    private void awaitPaused() {
        waitFor("the radio to pause", () -> player() == null
                && shadowOf(playButton.getDrawable()).getCreatedFromResId() == R.drawable.ic_onair_player_play);
    }

    private static Notification notification() {
        return shadowOf(Device.running(RadioStreamService.class)).getLastForegroundNotification();
    }

    @Test
    public void playButtonPlaysTheApisStreamAndTheNotificationControlsIt() throws Exception {
        startAndPlay();
        String stream = bus.getStickyEvent(CurrentStreamSuccess.class).getStream().getUrl();
        // The API's stream URL must be both what the player loaded and what the preferences keep
        // as the last known stream.
        assertEquals(stream, player().getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(stream, preferences().getLastKnownRadioStream());

        Song song = bus.getStickyEvent(CurrentSongsSuccess.class).getSongs().getPresent();
        Notification playing = notification();
        assertEquals(song.getTitle(), playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(song.getArtist(), playing.extras.getString(Notification.EXTRA_TEXT));
        // While playing, the first action is pause; sending its PendingIntent pauses the radio.
        assertEquals(main.getString(R.string.radio_notification_pause), playing.actions[0].title.toString());
        playing.actions[0].actionIntent.send();
        awaitPaused();

        // After the pause, the notification is read from the notification manager under the id
        // last used for the foreground notification.
        Notification paused = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(shadowOf(Device.running(RadioStreamService.class)).getLastForegroundNotificationId());
        assertEquals(main.getString(R.string.radio_notification_play), paused.actions[0].title.toString());
        paused.actions[0].actionIntent.send();
        awaitPlaying();
    }

    /** Counts the radio's stop requests. */
    public static class StopRequests {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(StopRequestEvent stop) {
            count.incrementAndGet();
        }
    }

    @Test
    public void withoutAudioFocusTheRadioAsksToStopAndPlaysNothing() throws Exception {
        start();
        current = main.findViewById(R.id.currentSongView);
        waitFor("the current song", () -> text(current, R.id.subtitle).length() > 0);
        shadowOf((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // Registered before the click, so the stop request the click causes is counted.
        StopRequests stops = new StopRequests();
        bus.register(stops);
        current.findViewById(R.id.playButton).performClick();
        waitFor("the radio's stop request", () -> stops.count.get() > 0);
        // No player is created without focus.
        assertNull(player());
        // paused from its notification, the radio lets its Wi-Fi lock go
        notification().actions[0].actionIntent.send();
        waitFor("the Wi-Fi lock to be let go", () -> shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).getActiveLockCount() == 0);
    }

    @Test
    public void audioFocusDucksPausesAndResumesAndARepeatedStartKeepsThePause() {
        startAndPlay();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The listener of the last focus request, called directly as the system would call it.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking sets the volume to exactly 0.1, compared with zero tolerance.
        assertEquals(0.1f, player().getVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        awaitPlaying();
        assertEquals(1f, player().getVolume(), 0f);
        // Permanent loss pauses, which here means the player is gone and the play icon shows.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        awaitPaused();

        playButton.performClick();
        awaitPlaying();
        // the watch's toggle and the alarm start the service again around their play request
        ((MainApplication) app()).startRadioStreamService();
        // A short pass lets the repeated start be handled before the click.
        pass(Duration.ofMillis(100));
        // The click after it must still pause the radio.
        playButton.performClick();
        awaitPaused();
    }
}
