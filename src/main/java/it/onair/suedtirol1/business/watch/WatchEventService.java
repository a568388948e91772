/*
 * Tracks whether radio playback is running in one static flag and reports each change to every
 * connected wearable as a "STATE:started" or "STATE:stopped" message on the "/stream" path. The
 * flag is set to started by sticky play and resume bus events, and to stopped by stop and
 * radio-paused events and by task removal. Each change is pushed on a new thread, which connects a
 * fresh client, lists nodes and sends. The bus is injected in onCreate and the service registers
 * itself on start or on queued work, so it only receives events once it has run.
 */
package it.onair.suedtirol1.business.watch;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import it.onair.suedtirol1.MainApplication;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.playback.PlayEvent;
import app.playback.RadioPausedEvent;
import app.playback.ResumeEvent;
import app.playback.StopRequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatchEventService extends JobIntentService {

    // Playback state reported to connected watches
    private static boolean started = false;

    /**
     * The job id 1000 is fixed; JobIntentService expects the same id for every enqueue of one
     * class.
     */
    public static void enqueueEvent(Context context, Intent intent) {
        enqueueWork(context, WatchEventService.class, 1000, intent);
    }

    /**
     * Read by WatchListenerService to answer status requests and to decide which way a toggle
     * goes.
     */
    public static String getState() {
        return started ? "started" : "stopped";
    }

    /**
     * Waits up to 200 ms to connect, then blocks until the node list arrives; with no connected
     * nodes nothing is sent. The string is turned into bytes with the platform default charset.
     */
    private static void sendStateToNodes(GoogleApiClient googleApiClient, String state) {
        googleApiClient.blockingConnect(200, TimeUnit.MILLISECONDS);
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
        for (Node node : nodes.getNodes()) {
            Wearable.MessageApi.sendMessage(googleApiClient, node.getId(), "/stream", state.getBytes());
        }
        googleApiClient.disconnect();
    }

    /**
     * For example, a stopped state is sent as "STATE:stopped". The connect and await calls block,
     * so the send runs on its own thread.
     */
    private void pushState(String state) {
        final String stateMessage = "STATE:" + state;
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();

        new Thread(() -> sendStateToNodes(googleApiClient, stateMessage)).start();
    }

    /**
     * Works without a running service: a new instance gets the given context attached so the
     * client builder has a context to use.
     */
    public static void notifyStopped(Context context) {
        started = false;
        WatchEventService watchEventService = new WatchEventService();
        watchEventService.attachBaseContext(context);
        watchEventService.pushState(getState());
    }

    /**
     * Sticky subscriptions mean the latest event of each type is delivered right at registration,
     * so the flag catches up with playback that began earlier.
     */
    @Subscribe(sticky = true)
    public void on(StopRequestEvent event) {
        started = false;
        pushState(getState());
    }

    @Subscribe(sticky = true)
    public void on(PlayEvent event) {
        started = true;
        pushState(getState());
    }

    @Subscribe(sticky = true)
    public void on(ResumeEvent event) {
        started = true;
        pushState(getState());
    }

    @Subscribe(sticky = true)
    public void on(RadioPausedEvent event) {
        started = false;
        pushState(getState());
    }

    @Inject
    protected EventBus eventBus;

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getAppComponent().injectWatchEventService(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // EventBus rejects a second registration of the same subscriber, hence the check;
        // onHandleWork repeats it for work that arrives by enqueueing.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task is reported to watches as stopped.
        started = false;
        pushState(getState());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The intent's contents are not read; queued work only ensures the service is subscribed.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }
}
