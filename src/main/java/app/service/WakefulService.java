/*
 * Runs background work defined by subclasses on a delayed Handler loop, holding a partial wake
 * lock and a full Wi-Fi lock during each scheduled run. onStartCommand must run first: it injects
 * requestSender, eventBus and settings through the application component and fetches the power and
 * Wi-Fi managers that acquireLocks needs. Subclasses call scheduleWork to post doWork, which
 * acquires the locks, calls performWork and then releases them. onDestroy cancels the pending run,
 * unregisters from the event bus and releases the locks.
 */
package app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import api.RequestSender;

import app.event.RefreshEvent;
import app.settings.AppPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.onair.suedtirol1.MainApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class WakefulService extends Service {

    protected RequestSender requestSender;

    protected EventBus eventBus;

    protected AppPreferences settings;

    protected long delayMillis = 5000L;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;

    private Handler handler = new Handler();
    private Runnable loopRunnable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelScheduled();
        // With the handler nulled, any later scheduleWork call posts nothing, because it checks
        // the handler for null first.
        handler = null;
        loopRunnable = null;
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // releaseLocks already swallows Exceptions, so this catch only records other Throwables,
        // such as Errors, with Crashlytics.
        try {
            releaseLocks();
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ((MainApplication) getApplication()).getAppComponent().injectWakefulService(this);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task triggers the same teardown as destruction.
        this.onDestroy();
    }

    private void doWork() {
        acquireLocks();
        performWork();
        releaseLocks();
    }

    private void cancelScheduled() {
        if (handler != null && loopRunnable != null) {
            handler.removeCallbacks(loopRunnable);
        }
    }

    private void acquireLocks() {
        // The tag is built from the runtime class name, so each subclass gets its own distinct
        // lock tag.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
          this.getClass().getCanonicalName() + "_wake_lock");
        wakeLock.acquire();

        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,
          this.getClass().getCanonicalName() + "_wifi_lock");
        wifiLock.acquire();
    }

    private void releaseLocks() {
        // Exceptions are swallowed, so a lock that was never acquired, and is therefore still
        // null, is ignored here.
        try {
            wakeLock.release();
            wifiLock.release();
        } catch (Exception e) {
        }
    }

    /**
     * Background work happens here
     */
    protected abstract void performWork();

    protected void scheduleWork(long delay) {
        // Cancelling first keeps at most one run pending, so each call replaces the previously
        // scheduled run.
        this.cancelScheduled();
        loopRunnable = this::doWork;
        // When shouldStop returns true, nothing is posted and the service stops itself instead.
        if (!shouldStop()) {
            if (handler != null) {
                handler.postDelayed(loopRunnable, delay);
            }
        } else {
            stopSelf();
        }
    }

    /**
     * By default the loop never stops; subclasses override this to end it.
     */
    protected boolean shouldStop() {
        return false;
    }


    @Subscribe
    public void on(RefreshEvent event) {
        // Runs the work at once on the calling thread, without the locks that doWork acquires.
        this.performWork();
    }
}
