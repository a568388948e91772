/*
 * Runs the live radio stream as a started service whose playback is driven by sticky bus events.
 * PlayEvent releases any player and builds a new one for streamUrl, and PauseEvent releases it.
 * The player's ready callbacks switch playback on and post a sticky ResumeEvent. setState keeps
 * the notification in step: buffering and playing run in the foreground, while pausing leaves a
 * plain notification. streamUrl comes from settings on each start command and from
 * CurrentStreamSuccess, and the shown song comes from CurrentSongsSuccess. Intent actions are
 * turned into the same sticky events, so intents and bus callers share one path.
 */
package it.onair.suedtirol1.business.player;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import app.settings.AppPreferences;

import it.onair.suedtirol1.business.notification.NotificationHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.business.entity.Song;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import it.onair.suedtirol1.business.playernotification.NotificationHelperImpl;

import app.event.ServiceStatusEvent;

import app.event.PlaybackStopRequest;

import app.playback.AppInvisibleEvent;
import app.playback.AppVisibleEvent;
import app.playback.PauseEvent;
import app.playback.PlayEvent;
import app.playback.RadioPausedEvent;
import app.playback.ResumeEvent;
import app.playback.StopRequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.exoplayer2.source.TrackGroupArray;

import app.songs.CurrentSongsSuccess;
import app.stream.CurrentStreamSuccess;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

public class RadioStreamService extends Service implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {

    protected EventBus eventBus;

    protected AppPreferences settings;

    private WifiManager.WifiLock wifiLock = null;
    /**
     * INIT marks a fresh instance. onPauseRequest tears down only from PLAYING or BUFFERING.
     */
    private PlayerState state = PlayerState.INIT;
    private Song song = null;
    /**
     * True while setState last put the service in the foreground. It decides whether NOT_PLAYING
     * and song updates touch the notification.
     */
    private boolean inForeground = false;
    /**
     * startStream treats a null URL as a failure.
     */
    private String streamUrl = null;
    private NotificationHelper notificationHelper = null;
    private AudioManager audioManager = null;
    private SimpleExoPlayer player = null;
    private MediaControls mediaControls = null;

    /**
     * A null URL or any exception is recorded and turned into a StopRequestEvent. If audio focus
     * is refused, no player is made, and the Wi-Fi lock stays held until releasePlayer runs.
     */
    private void startStream() {
        try {
            if (streamUrl == null) {
                throw new Exception();
            }

            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "s1_stream_lock");
            wifiLock.acquire();

            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                eventBus.post(new StopRequestEvent());
                return;
            }

            player = mediaControls.createPlayer(streamUrl);
            player.addListener(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            eventBus.post(new StopRequestEvent());
        }
    }

    /**
     * Each step checks for null and player is cleared, so repeated calls, such as onDestroy after
     * a pause, do nothing more.
     */
    private void releasePlayer() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }

        if (player != null) {
            player.release();
            player = null;
        }
        // The lock is taken before the player is made, so it is let go also where none was made.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Removes the sticky PlayEvent and RadioPausedEvent so that late subscribers see only the newer
     * ResumeEvent.
     */
    private void resumePlayback() {
        if (player != null && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
            setState(PlayerState.PLAYING);
            eventBus.removeStickyEvent(PlayEvent.class);
            eventBus.removeStickyEvent(RadioPausedEvent.class);
            eventBus.postSticky(new ResumeEvent());
        }
    }

    /**
     * Requires notificationHelper, which only the startservice action creates. Every call,
     * including a repeat of the current state from onSongUpdate, posts a sticky AppInvisibleEvent
     * and stores the state last.
     */
    private void setState(PlayerState state) {
        switch (state) {
            case INIT: {
                inForeground = false;
                // startForeground followed by cancel and stopForeground(true) leaves the service
                // in the background with no notification shown.
                startForeground(notificationHelper.getNotificationId(), notificationHelper.buildNotification(state, song));

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(notificationHelper.getNotificationId());
                }
                stopForeground(true);
                break;
            }
            case NOT_PLAYING: {
                if (inForeground) {
                    // stopForeground(false) keeps the notification, and notify then replaces it
                    // with the NOT_PLAYING version. If the service was not in the foreground,
                    // nothing is shown or changed.
                    stopForeground(false);

                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.notify(notificationHelper.getNotificationId(), notificationHelper.buildNotification(state, song));
                    }
                    inForeground = false;
                }
                break;
            }
            // PLAYING has no body and falls through, so both states enter the foreground with a
            // notification built for the state actually passed in.
            case PLAYING: {
            }
            case BUFFERING: {
                inForeground = true;
                startForeground(notificationHelper.getNotificationId(), notificationHelper.buildNotification(state, song));
                break;
            }
        }

        eventBus.postSticky(new AppInvisibleEvent());

        this.state = state;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // ready, idle or ended
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            // Only the first report after a new player acts. Later ones see getPlayWhenReady() as
            // true.
            resumePlayback();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Posted sticky, so a subscriber that registers later still receives the stop request.
        eventBus.postSticky(new StopRequestEvent());
    }

    @Override
    public void onSeekProcessed() {
    }

    @Subscribe(sticky = true)
    public void onPlayRequest(PlayEvent event) {
        // Entering BUFFERING puts the service in the foreground before the stream is even built.
        setState(PlayerState.BUFFERING);

        releasePlayer();

        startStream();

        // PreviewStreamService.onStopRequest picks up this sticky PlaybackStopRequest, so a
        // running preview stops when the radio starts. The sticky PlayEvent stays until
        // resumePlayback removes it, so a new registration sees it again before then.
        eventBus.postSticky(new PlaybackStopRequest());
        eventBus.postSticky(new ServiceStatusEvent());
    }

    @Subscribe(sticky = true)
    public void onPauseRequest(PauseEvent event) {
        // From INIT or NOT_PLAYING no teardown happens, but the sticky pause state below is still
        // updated.
        if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
            releasePlayer();
            setState(PlayerState.NOT_PLAYING);
        }

        // The service clears its own sticky PauseEvent; otherwise it would be delivered again on
        // every later registration. RadioPausedEvent then becomes the current sticky pause state.
        eventBus.removeStickyEvent(PauseEvent.class);
        eventBus.removeStickyEvent(ResumeEvent.class);

        eventBus.postSticky(new RadioPausedEvent());
    }

    @Subscribe(sticky = true)
    public void onSongUpdate(CurrentSongsSuccess success) {
        // Only the present song is kept. While the service is in the foreground, calling setState
        // with the unchanged state rebuilds the notification with that song.
        song = success.getSongs().getPresent();

        if (inForeground) {
            setState(state);
        }
    }

    @Subscribe(sticky = true)
    public void onStreamUrlUpdate(CurrentStreamSuccess success) {
        // Takes effect on the next PlayEvent. A stream already playing keeps its old URL.
        streamUrl = success.getStream().getUrl();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Plain post, not sticky, so only current subscribers get it. Regaining focus
                // rebuilds the stream through onPlayRequest.
                eventBus.post(new PlayEvent());
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                eventBus.post(new PauseEvent());
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume to a tenth only while the player is set to play.
                if (player != null && player.getPlayWhenReady()) {
                    player.setVolume(0.1f);
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable. The service is controlled only through start intents and the bus.
        return null;
    }

    @Override
    public void onDestroy() {
        if (eventBus != null) {
            // The subscribers use EventBus's default delivery on the posting thread, so a
            // registered instance handles this pause itself before unregistering. Otherwise the
            // sticky event waits for the next registration.
            eventBus.postSticky(new PauseEvent());

            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }

        // Runs even without a bus, so the player, focus and lock are let go in any case.
        releasePlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ((MainApplication) getApplication()).getAppComponent().injectRadioStreamService(this);

        // Runs on every start command and replaces any URL set earlier by CurrentStreamSuccess
        // with the last saved one.
        streamUrl = settings.getLastKnownRadioStream();

        // No intent or no action ends the service and asks not to be recreated.
        if (intent == null || intent.getAction() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        switch (intent.getAction()) {
            case "it.onair.suedtirol1.radiostream.action.pause": {
                // The play and pause actions only post sticky events. The work happens in the
                // subscribers once this instance is registered.
                eventBus.postSticky(new PauseEvent());
                break;
            }
            case "it.onair.suedtirol1.radiostream.action.play": {
                eventBus.postSticky(new PlayEvent());
                break;
            }
            case "it.onair.suedtirol1.radiostream.action.startservice": {
                if (audioManager == null) {
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                }

                if (notificationHelper == null) {
                    // The helper gets the same play and pause action strings that this method
                    // handles.
                    notificationHelper = new NotificationHelperImpl(this, "it.onair.suedtirol1.radiostream.action.play", "it.onair.suedtirol1.radiostream.action.pause");
                }

                if (mediaControls == null) {
                    mediaControls = new MediaControls(this);
                }

                // Setup is done once per instance; INIT then clears any leftover notification. It
                // comes before the sticky requests, so a later start does not undo a playing stream.
                if (!eventBus.isRegistered(this)) {
                    setState(PlayerState.INIT);
                    eventBus.register(this);
                }
                break;
            }
            case "it.onair.suedtirol1.radiostream.action.stopservice": {
                // Leaves the foreground but keeps a NOT_PLAYING notification if one was showing.
                // START_NOT_STICKY asks the system not to recreate the service.
                setState(PlayerState.NOT_PLAYING);

                ((MainApplication) getApplication()).stopPlayerRunningSyncReceiver();
                eventBus.postSticky(new AppVisibleEvent());
                return START_NOT_STICKY;
            }
        }

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Unregisters, releases and stops. Unlike onDestroy, it posts no PauseEvent, so the sticky
        // pause state is left as it was.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        releasePlayer();
        stopSelf();
    }
}
