/*
 * Plays one song preview from its preview URL through a player built by MediaControls, driven by
 * bus events. A PreviewPlayRequest tears down any earlier player, starts the new stream and posts
 * a sticky PauseEvent, which RadioStreamService handles by pausing the radio. A
 * PlaybackStopRequest, which audio focus loss also posts, tears the preview down again. The
 * player's state callbacks finish the start: the first ready, idle or ended report switches
 * playback on and posts PreviewPlayingEvent. The service joins the bus only after a startservice
 * action arrives through onStartCommand or onHandleWork.
 */
package it.onair.suedtirol1.business.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import androidx.core.app.JobIntentService;

import app.settings.AppPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.business.entity.Song;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import app.event.ServiceStatusEvent;

import app.event.PlaybackEndedEvent;
import app.event.PlaybackStopRequest;
import app.preview.PreviewPlayRequest;
import app.preview.PreviewPlayingEvent;
import app.preview.PreviewStoppedEvent;

import app.playback.PauseEvent;
import app.playback.StopRequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

public class PreviewStreamService extends JobIntentService implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Fixed job id passed to enqueueWork. JobIntentService needs every enqueue for this class to
     * use the same id.
     */
    private static final int JOB_ID = 4000;

    static public void enqueue(Context context, Intent work) {
        enqueueWork(context, PreviewStreamService.class, JOB_ID, work);
    }

    /**
     * Assigned from outside, as PreviewServiceInjector does, and null until then. Every bus call
     * below depends on it.
     */
    protected EventBus eventBus;

    protected AppPreferences settings;

    private WifiManager.WifiLock wifiLock = null;
    /**
     * onStopRequest acts only in PLAYING or BUFFERING. Starting as NOT_PLAYING means a stop before
     * any play is ignored.
     */
    private PlayerState state = PlayerState.NOT_PLAYING;
    private Song song = null;
    private AudioManager audioManager = null;
    private SimpleExoPlayer player = null;
    private MediaControls mediaControls = null;

    /**
     * A missing or empty preview URL throws so that it reaches the same catch. Any failure is
     * recorded with Crashlytics and answered with a StopRequestEvent, not passed to the caller.
     * audioManager and mediaControls must already be set by the startservice action.
     */
    private void startStream() {
        try {
            if (song == null || song.getPreviewUrl() == null || song.getPreviewUrl().isEmpty()) {
                throw new Exception();
            }

            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "s1_stream_lock");
            wifiLock.acquire();

            // If focus is refused, no player is made, but the Wi-Fi lock taken above stays held
            // until stopPlayback runs.
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                eventBus.post(new StopRequestEvent());
                return;
            }

            player = mediaControls.createPlayer(song.getPreviewUrl());
            // From here on, all progress of the new player arrives through onPlayerStateChanged.
            player.addListener(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            eventBus.post(new StopRequestEvent());
        }
    }

    /**
     * Can run repeatedly: each step checks for null, and player is cleared after release(), so a second
     * call does nothing with it.
     */
    private void stopPlayback() {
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
     * State becomes PLAYING only here, and only with a non-null player for which getPlayWhenReady() is false.
     */
    private void resumePlayback() {
        if (player != null && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
            setState(PlayerState.PLAYING);
            // Listeners learn of the playing song only once the player is actually switched on,
            // not when the request arrived.
            eventBus.post(new PreviewPlayingEvent(song));
        }
    }

    private void setState(PlayerState state) {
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
            // Repeated reports do nothing, because after the first one resumePlayback sees
            // getPlayWhenReady() as true.
            resumePlayback();
        }
        // A preview played to its end is shown as stopped.
        if (playbackState == Player.STATE_ENDED) {
            eventBus.post(new PlaybackEndedEvent());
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

    @Subscribe
    public void onPlayRequest(PreviewPlayRequest event) {
        // State stays BUFFERING until resumePlayback sets PLAYING, which lets onStopRequest act on
        // a preview that is still loading.
        setState(PlayerState.BUFFERING);

        // The earlier preview's player, focus and Wi-Fi lock are released before startStream takes
        // a new lock and builds a new player.
        stopPlayback();

        song = event.getSong();

        startStream();

        // RadioStreamService.onPauseRequest picks up this sticky PauseEvent and releases the radio
        // player, so the radio and the preview do not play together.
        eventBus.postSticky(new PauseEvent());
        eventBus.postSticky(new ServiceStatusEvent());
    }

    @Subscribe
    public void onStopRequest(PlaybackStopRequest event) {
        // A stop in INIT or NOT_PLAYING does nothing and posts no PreviewStoppedEvent, so repeated
        // stops announce only once.
        if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
            stopPlayback();
            setState(PlayerState.NOT_PLAYING);

            eventBus.post(new PreviewStoppedEvent());
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Loss goes through the bus, so onStopRequest does the teardown and its state
                // check applies.
                eventBus.post(new PlaybackStopRequest());
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume to a tenth only while the player is set to play. GAIN
                // leaves the volume as it is.
                if (player != null && player.getPlayWhenReady()) {
                    player.setVolume(0.1f);
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ((MainApplication) getApplication()).getAppComponent().injectPreviewStreamService(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, focus and lock when the system ends the service.
        stopPlayback();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with no intent or no action ends the service and asks not to be recreated. Any
        // other action, known or not, returns START_STICKY.
        if (intent == null || intent.getAction() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        switch (intent.getAction()) {
            case "it.onair.suedtirol1.previewstream.action.startservice":
                if (audioManager == null) {
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                }

                if (mediaControls == null) {
                    mediaControls = new MediaControls(this);
                }

                // The null checks and this registration check make repeated startservice commands
                // harmless. Each piece is set up once per instance.
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
                break;
        }

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Unregistering first means no further bus request reaches this instance once its task is
        // gone.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        stopPlayback();
        stopSelf();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        // Same setup as the startservice case in onStartCommand, for work queued through enqueue.
        // Any other action stops the service.
        switch (action) {
            case "it.onair.suedtirol1.previewstream.action.startservice": {
                if (audioManager == null) {
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                }

                if (mediaControls == null) {
                    mediaControls = new MediaControls(this);
                }

                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
                break;
            }
            default: {
                stopSelf();
            }
        }
    }
}
