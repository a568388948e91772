/*
 * Handles messages from wearables: "ACTION:status" replies to the sending node with the current
 * state from WatchEventService, and "ACTION:toggle" starts or pauses playback. Any other message
 * is ignored. The toggle is posted to the main thread, where it starts the stream service when
 * stopped and posts a sticky play or pause event on the injected bus, which must be set in
 * onCreate before any message is handled.
 */
package it.onair.suedtirol1.business.watch;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import it.onair.suedtirol1.MainApplication;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.playback.PauseEvent;
import app.playback.PlayEvent;

import org.greenrobot.eventbus.EventBus;

public class WatchListenerService extends WearableListenerService {

    @Inject
    protected EventBus eventBus;

    private void sendStateReply(String nodeId, String state) {
        final String stateMessage = "STATE:" + state;
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // Blocks for at most 200 ms; the reply goes only to the node that asked.
        googleApiClient.blockingConnect(200, TimeUnit.MILLISECONDS);
        Wearable.MessageApi.sendMessage(googleApiClient, nodeId, "/stream", stateMessage.getBytes());
        googleApiClient.disconnect();
    }

    private void toggleService() {
        // Starting services and posting to the bus are handed to the main looper rather than run
        // on the callback's thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::dispatchToggleEvent);
    }

    private void dispatchToggleEvent() {
        // Services are started before the sticky PlayEvent is posted; when the state reads
        // "started", only a sticky PauseEvent is posted.
        if (WatchEventService.getState().equals("stopped")) {
            ((MainApplication) getApplication()).startRadioStreamService();
            ((MainApplication) getApplication()).startPlayerRunningSyncReceiver();
            this.eventBus.postSticky(new PlayEvent());
        } else {
            this.eventBus.postSticky(new PauseEvent());
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String nodeId = messageEvent.getSourceNodeId();
        // UTF-8 is always supported, so the empty default only stays if decoding fails, and an
        // empty message matches neither action.
        String message = "";
        try {
            message = new String(messageEvent.getData(), "UTF-8");
        } catch (UnsupportedEncodingException ignored) { }
        if (message.equals("ACTION:status")) {
            sendStateReply(nodeId, WatchEventService.getState());
        } else if (message.equals("ACTION:toggle")) {
            toggleService();
        }
    }

    @Override
    public void onCreate() {
        // Injection happens here, before any message is delivered.
        super.onCreate();
        ((MainApplication) getApplication()).getAppComponent().injectWatchListenerService(this);
    }
}
