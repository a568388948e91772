/*
 * Plays news audio from an AudioSource through one MediaPlayer, driven by event bus requests once
 * the start action has registered it. A PlayRequestEvent either resumes the current source or, for
 * a different one, tears down and prepares a new player asynchronously; onPrepared then takes
 * audio focus and starts. While playing, a ProgressTracker thread posts the position every 50 ms
 * and keeps the shared position field, which rewind, forward and seek also set. Pause, completion
 * and error stop the tracker, abandon focus and post sticky state events; completion and error
 * also release the player and clear nowPlaying. Focus loss becomes a pause request and takes the
 * user pause path.
 */
package it.onair.suedtirol1.business.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.AudioSource;

import app.event.ForwardEvent;
import app.event.PausedEvent;
import app.event.PauseRequestEvent;
import app.event.PlaybackErrorEvent;
import app.event.PlaybackProgressEvent;
import app.event.PlaybackStartedEvent;
import app.event.PlayRequestEvent;
import app.event.RewindEvent;
import app.event.SeekRequestEvent;
import app.event.PlayerStateEvent;
import app.playback.PauseEvent;
import app.playback.StopRequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsStreamService extends JobIntentService
        implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        AudioManager.OnAudioFocusChangeListener {

    protected EventBus eventBus;

    private MediaPlayer player = null;
    /**
     * Acquired for each prepared stream and released in releasePlayer only when a player existed.
     */
    private WifiManager.WifiLock wifiLock = null;
    /**
     * Current source; its src is compared on each play request to choose resume or reload, and it
     * is cleared on completion.
     */
    private AudioSource nowPlaying = null;
    private ProgressTracker progressThread = null;
    private AudioManager audioManager;
    /**
     * Playback position in ms, written by the tracker thread and by the seek handlers, and the
     * base for rewind and forward steps.
     */
    private int position = 0;

    //helpers
    private void restartProgress() {
        // The old tracker is interrupted and joined before a new one starts, so only one thread
        // posts progress.
        stopProgressThread();
        startProgressThread();
    }

    private void resumePlayback() {
        //start playback, restart progress thread and notify UF, that playback resumed.
        if (player != null) {
            // A pause abandoned audio focus, so it is requested again as in onPrepared.
            if (audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                eventBus.post(new StopRequestEvent());
                return;
            }
            player.start();
            //progress
            restartProgress();
            // Sticky, so subscribers registering later still learn what is playing and its
            // duration.
            eventBus.postSticky(new PlaybackStartedEvent(nowPlaying, player.getDuration()));
        }
    }

    private void prepareStream() {
        //prepare Stream with given URI
        try {
            // A missing source or src goes to the catch, which posts PlaybackErrorEvent without
            // building a player.
            if (nowPlaying == null || nowPlaying.getSrc(getApplicationContext()) == null)
                throw new Exception();

            WifiManager wm = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Full Wi-Fi mode keeps the radio up while streaming with the screen off.
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "s1_newsstream_lock");
            wifiLock.acquire();

            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            player.setDataSource(nowPlaying.getSrc(getApplicationContext()));
            // Returns at once; onPrepared or onError follows on the player's callbacks.
            player.prepareAsync();
        } catch (Exception e) {
            eventBus.post(new PlaybackErrorEvent(nowPlaying));
        }
    }

    private void startProgressThread(){
        progressThread = new ProgressTracker();
        progressThread.start();
    }

    private void startPlayback() {
        // Reached from onPrepared after focus is granted; the volume is reset to full in case a
        // duck lowered it.
        if (player != null && !player.isPlaying()) {
            player.start();
            player.setVolume(1.0f, 1.0f);
        }
        eventBus.postSticky(new PlaybackStartedEvent(nowPlaying, player.getDuration()));
        restartProgress();
    }

    private void seekTo(int position) {
        // After the end, or before any source, there is no player to seek.
        if (player == null)
            return;
        // Position is in ms and is also posted as sticky progress so the UI moves at once.
        player.seekTo(position);
        eventBus.postSticky(new PlaybackProgressEvent(nowPlaying, position));
    }


    // Audio focus handler
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Permanent and transient loss both go through PauseRequestEvent, so one pause path
            // handles them. Ducking lowers the volume to 10% instead, and regaining focus restores it.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (player != null)
                    player.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:     // lost focus for an unbounded amount of time: pause playback
                eventBus.post(new PauseRequestEvent ());
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                eventBus.post(new PauseRequestEvent());
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player != null && player.isPlaying())
                    player.setVolume(0.1f, 0.1f);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getAppComponent().injectNewsStreamService(this);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Position returns to 0 and sticky progress and paused events are posted, so the UI shows
        // the start; with nowPlaying cleared, the next request for the same source is prepared
        // anew.
        position = 0;
        stopProgressThread();
        releasePlayer();
        if (eventBus != null) {
            eventBus.postSticky(new PlaybackProgressEvent(nowPlaying, position));
            eventBus.postSticky(new PausedEvent(nowPlaying));
        }
        nowPlaying = null;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        eventBus.post(new PlaybackErrorEvent(nowPlaying));
        onCompletion(mediaPlayer);
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Focus is asked for only once the stream is prepared; a denial posts StopRequestEvent and
        // the player is never started.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // could not get audio focus.
            eventBus.post(new StopRequestEvent());
        } else {
            startPlayback();
        }
    }

    // Service Command Processor
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //always initialize audiomanager
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        // A null intent, as on a sticky restart, or one without an action stops the service.
        if (intent == null || intent.getAction() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        switch (action){
            case "it.onair.suedtirol1.newsstream.action.startservice":
                // Only the start action registers the service; until then no play, pause or seek
                // request is handled.
                if (!eventBus.isRegistered(this))
                    eventBus.register(this);
                break;
            default:
                break;
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is swiped away, the tracker stops and the player is released before
        // the service stops.
        stopProgressThread();
        releasePlayer();
        stopSelf();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The job path also creates the audio manager and registers; any other action stops the
        // service.
        String action = intent.getAction();
        switch (action){
            case "it.onair.suedtirol1.newsstream.action.startservice":
                //always initialize audiomanager
                if (audioManager == null) {
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                }

                if (!eventBus.isRegistered(this))
                    eventBus.register(this);
                break;
            default:
                stopSelf();
        }
    }

    public static void enqueue(Context context, Intent intent) {
        // All work for this service must use the same job id, 3000.
        JobIntentService.enqueueWork(context, NewsStreamService.class, 3000, intent);
    }

    /**
     * Focus is abandoned even with no player; the Wi-Fi lock is released only together with an
     * existing player.
     */
    private void releasePlayer() {
        //release resources
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
            if (wifiLock != null) {
                wifiLock.release();
            }
        }
    }

    private void stopProgressThread() {
        if (progressThread != null) {
            try {
                // Interrupting and then joining waits for the tracker to exit, so no stale
                // progress event follows a stop.
                progressThread.interrupt();
                progressThread.join();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    // eventBus receiver
    @Subscribe
    public void onRewind(RewindEvent event) {
        // Steps back by the resource amount and clamps at 0; e.g. position 3000 with a step of
        // 10000 gives -7000, clamped to 0.
        int seekPosition = position - (getApplicationContext().getResources().getInteger(R.integer.news_backward_button_time));
        seekPosition = seekPosition < 0 ? 0 : seekPosition;

        position = seekPosition;
        seekTo(seekPosition);
    }

    @Subscribe
    public void onForward(ForwardEvent event) {
        if (player == null)
            return;
        // Steps forward and clamps at the duration; e.g. position 50000, step 15000, duration
        // 60000 gives 65000, clamped to 60000.
        int seekPosition = position + (getApplicationContext().getResources().getInteger(R.integer.news_foreward_button_time));
        seekPosition = seekPosition > player.getDuration() ? player.getDuration() : seekPosition;

        position = seekPosition;
        seekTo(seekPosition);
    }

    @Subscribe
    public void onPauseRequested(PauseRequestEvent event) {
        // With no player nothing is paused or posted.
        if (player != null) {
            player.pause();
            if (audioManager != null)
                audioManager.abandonAudioFocus(this);
            stopProgressThread();
            eventBus.postSticky(new PausedEvent(nowPlaying));
        }
        //pause playback, send pauseEvent
    }

    @Subscribe
    public void onPlayRequested(PlayRequestEvent playRequest) {
        boolean streamChanged = true;
        AudioSource streamForPlay = playRequest.getAudioSource();
        // Same src means a resume; any other src, or no current source, means a reload.
        if (nowPlaying != null && nowPlaying.getSrc(getApplicationContext()).equals(streamForPlay.getSrc(getApplicationContext()))) {
            streamChanged = false;
        }

        // The request position is stored before either branch.
        position = playRequest.getPosition();
        if (streamChanged) {
            nowPlaying = streamForPlay;
            stopProgressThread(); //ensures we start fresh and don't have problem with consumers
            releasePlayer(); //when playback changes, we released the old resources
            prepareStream();
        } else {
            resumePlayback();
        }
        // Both branches post these sticky events, whether the stream resumes or is being prepared.
        eventBus.postSticky(new PauseEvent());
        eventBus.postSticky(new PlayerStateEvent());
    }

    @Subscribe
    public void onSeekRequested(SeekRequestEvent seekRequest) {
        int seekPosition = seekRequest.getPosition();

        position = seekPosition;
        seekTo(seekPosition);
    }


    //progress tracking
    private class ProgressTracker extends Thread {
        @Override
        public void run() {
            // Loops until interrupted, the player is gone, or the position reaches the duration.
            while (!isInterrupted() && player != null && player.getCurrentPosition() < player.getDuration()) {
                try {
                    position = player.getCurrentPosition();
                    eventBus.post(new PlaybackProgressEvent(nowPlaying, position));
                    // 50 ms gives about twenty progress events per second.
                    Thread.sleep(50);
                }
                catch (InterruptedException e) {
                    // An interrupt during the sleep ends the loop, letting the joining thread
                    // continue.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    break;
                }
            }

        }
    }
}
