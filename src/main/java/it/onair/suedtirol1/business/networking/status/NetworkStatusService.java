/*
 * Checks whether the device has a connected active network and reports it on the event bus. Online
 * clears any sticky OfflineEvent and posts OnlineEvent; offline posts a sticky OfflineEvent and
 * schedules a re-check after retryDelay. Each start or job triggers an immediate check on a new
 * background thread. retryCount lives in the service instance and is never reset, so at most seven
 * retries happen over that instance's life.
 */
package it.onair.suedtirol1.business.networking.status;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.JobIntentService;

import app.event.OfflineEvent;
import app.event.OnlineEvent;
import it.onair.suedtirol1.MainApplication;
import org.greenrobot.eventbus.EventBus;

public class NetworkStatusService extends JobIntentService
{
    protected EventBus eventBus;

    // Control variables to retry checking network status
    private int retryCount = 0;
    /**
     * Seven retries at retryDelay of 2000 ms cover about 14 seconds of offline re-checks.
     */
    private int maxRetries = 7;
    private int retryDelay = 2 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getAppComponent().injectNetworkStatusService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        scheduleCheck(0);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        scheduleCheck(0);
    }

    // Starts Network Thread with runnable that Handler will run after a given delay
    public void scheduleCheck(int delay)
    {
        // Each check runs on its own HandlerThread, off the main thread, after delay ms, and then
        // ends that thread.
        HandlerThread thread = new HandlerThread("Network Thread");
        thread.start();
        Handler networkHandler = new Handler(thread.getLooper());
        networkHandler.postDelayed(() -> { checkNetwork(); thread.quit(); }, delay);
    }

    public static void enqueue(Context context, Intent intent) {
        // All work for this service must use the same job id, 2000.
        JobIntentService.enqueueWork(context, NetworkStatusService.class, 2000, intent);
    }

    private void checkNetwork() {
        if (isOnline(getApplicationContext())){
            // The stale sticky offline state is removed so later subscribers do not see it after
            // the network is back.
            OfflineEvent offlineEvent = eventBus.getStickyEvent(OfflineEvent.class);
            if (offlineEvent != null)
                eventBus.removeStickyEvent(offlineEvent);

            eventBus.post(new OnlineEvent());
        }
        else {
            // No Connection Found
            eventBus.postSticky(new OfflineEvent());

            //scheduling to retry the network check
            if (retryCount < maxRetries) {
                // Counted after scheduling; with retryCount running 0 to 6, seven re-checks are
                // scheduled 2 s apart.
                scheduleCheck(retryDelay);
                retryCount += 1;
            }
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return netInfo != null && netInfo.isConnected();
    }
}
