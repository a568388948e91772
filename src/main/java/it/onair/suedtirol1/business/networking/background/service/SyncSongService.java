/*
 * Polls the current songs, program and stream, and reschedules through EventBus results rather
 * than on a fixed timer. A songs success waits until the response's next update time, while a
 * failure or a cache hit of a success waits delayMillis. Sticky visibility events track whether
 * the app is invisible. A service started with APPINVISIBLE_TYPE sets the flag that shouldStop
 * returns after a run made while the app was not marked invisible.
 */
package it.onair.suedtirol1.business.networking.background.service;

import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.service.WakefulService;

import it.onair.suedtirol1.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

import app.content.CacheHitEvent;

import app.playback.AppVisibleEvent;

import app.playback.AppInvisibleEvent;

import app.songs.CurrentSongsFailure;

import app.songs.CurrentSongsSuccess;

/**
 * Updates information about current stream
 */
public class SyncSongService extends WakefulService {

    protected String syncType = "APPUNDEFINED_TYPE";
    private boolean appInvisible = false;
    private boolean invisibleSyncPending = false;

    /**
     * Returns the time from now until dateText, but never less than delayMillis. For example, with
     * delayMillis at 10000, an update 4000 ms away yields 10000 and one 60000 ms away yields
     * 60000. Past times, parse errors and any other exception also give delayMillis.
     */
    private long calculateDelay(String dateText) {
        try {
            DateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMAN);
            utcDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date utcReformatedDate = utcDateFormat.parse(dateText);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
            dateFormat.setTimeZone(TimeZone.getDefault());
            Date date = dateFormat.parse(dateFormat.format(utcReformatedDate));
            long delayToNextUpdate = date.getTime() - new Date().getTime();
            if (delayToNextUpdate < delayMillis) {
                return delayMillis;
            } else {
                return delayToNextUpdate;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return delayMillis;
    }

    @Override
    protected void performWork() {
        requestSender.loadCurrentSongs();
        requestSender.loadCurrentProgram();
        requestSender.loadCurrentStream();
        // Nothing clears this flag once it is set, so shouldStop stays true for this instance.
        if (syncType.equals("APPINVISIBLE_TYPE") && appInvisible == false) {
            invisibleSyncPending = true;
        }
    }

    @Override
    protected boolean shouldStop() {
        return invisibleSyncPending;
    }

    @Subscribe(sticky = true)
    public void on(AppVisibleEvent appVisibleEvent) {
        appInvisible = false;
    }

    @Subscribe(sticky = true)
    public void on(AppInvisibleEvent appInvisibleEvent) {
        appInvisible = true;
    }

    @Subscribe
    public void on(CacheHitEvent event) {
        if (event.getCachedEvent() instanceof CurrentSongsSuccess) {
            scheduleWork(delayMillis);
        }
    }

    @Subscribe
    public void on(CurrentSongsFailure event) {
        scheduleWork(delayMillis);
    }

    @Subscribe(sticky = true)
    public void on(CurrentSongsSuccess event) {
        scheduleWork(calculateDelay(event.getResponse().getNextUpdate()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int value = super.onStartCommand(intent, flags, startId);
        // A null intent means the system restarted the service without one; the service is stopped
        // and asks not to be restarted again.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        if (intent.hasExtra("type")) {
            syncType = intent.getStringExtra("type");
        }
        delayMillis = getApplicationContext().getResources().getInteger(R.integer.song_repeat_cycle);

        // EventBus throws when an object registers twice, and onStartCommand runs on every
        // startService call.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        scheduleWork(0);
        return value;
    }
}
