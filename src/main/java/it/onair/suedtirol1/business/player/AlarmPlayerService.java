/*
 * Plays an alarm either as the looping default alarm ringtone or as a one-time jingle from a
 * string resource URI, both on the alarm stream, driven by intent actions. The ringtone action
 * loops until a stop action arrives. The voice action plays once and, at its end or at once if it
 * fails to start, starts the radio stream through the application, posts PlayEvent and stops. Each
 * play action replaces the single MediaPlayer, and stop releases it.
 */
package it.onair.suedtirol1.business.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;

import app.playback.PlayEvent;
import org.greenrobot.eventbus.EventBus;

public class AlarmPlayerService extends Service implements MediaPlayer.OnCompletionListener {

    private MediaPlayer player = null;
    /**
     * Set per action before startPlayback; decides whether the completion listener is attached and
     * whether a failure jumps straight to onCompletion.
     */
    private boolean notifyOnCompletion = false;
    private boolean looping = false;
    protected EventBus eventBus;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getAppComponent().injectAlarmPlayerService(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
        }
    }

    // Service Command Processor
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or one without an action stops the service;
        // unknown actions keep it running.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "it.onair.suedtirol.alarmplayerservice.rington":
                    notifyOnCompletion = false;
                    looping = true;
                    startPlayback(true);
                    break;
                case "it.onair.suedtirol.alarmplayerservice.voice":
                    notifyOnCompletion = true;
                    looping = false;
                    startPlayback(false);
                    break;
                case "it.onair.suedtirol.alarmplayerservice.stop":
                    stopPlayback();
                    break;
                default:
                    break;
            }
            return START_STICKY;
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    // Command to start playback
    private void startPlayback(boolean playRington) {
        try {
            // A player still ringing from an earlier action is let go before it is replaced.
            if (player != null)
                player.release();
            player = new MediaPlayer();
            if (notifyOnCompletion)
                player.setOnCompletionListener(this);
            // Holds a partial wake lock while playing so the CPU keeps running with the screen
            // off.
            player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            if (playRington) {
                Uri defaultRington = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                player.setDataSource(getApplicationContext(), defaultRington);
            }
            else {
                String alarmURI = getString(R.string.alarm_jingle);
                player.setDataSource(alarmURI);
            }
            // The stream type is set before prepare, where it must be, so the sound follows alarm
            // volume.
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setLooping(looping);
            // Synchronous prepare, so start follows at once; any error lands in the catch below.
            player.prepare();
            player.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // A jingle that cannot play hands over to the radio at once, as at its end.
            if (notifyOnCompletion)
                onCompletion(player);
        }
    }
    // Command to stop playback
    private void stopPlayback() {
        // Stopping, resetting, releasing and nulling lets a later play action start fresh; the
        // service stops even when no player exists.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        stopSelf();
    }

    // called when this service's playback ended.
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((MainApplication) getApplication()).startPlayerRunningSyncReceiver();
        ((MainApplication) getApplication()).startRadioStreamService();
        // Posted after the radio stream service is started, then the alarm player is torn down.
        eventBus.post(new PlayEvent());
        stopPlayback();
    }

}
