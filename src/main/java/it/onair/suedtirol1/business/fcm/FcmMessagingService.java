/*
 * Handles Firebase Cloud Messaging callbacks: refreshed tokens are saved to AppPreferences and
 * handed to RegisterPushIDService, and incoming messages become app events. Data messages from the
 * traffic topic update the stored pushed traffic list and may start the location service. Data
 * messages from the all-info topic become AllInfoMessage events, and messages with no data become
 * GeneralMessage events.
 */
package it.onair.suedtirol1.business.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.business.entity.TrafficInfo;
import it.onair.suedtirol1.business.networking.background.SyncBackgroundServiceDeviceStartupReceiver;

import javax.inject.Inject;

import app.settings.AppPreferences;

import app.info.AllInfoMessage;

import app.message.GeneralMessage;

import app.trafficradar.TrafficInfoChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Injection runs at every entry point. eventBus and appPreferences stay null until
 * injectFcmMessagingService is called.
 */
public class FcmMessagingService extends FirebaseMessagingService {

    @Inject
    protected EventBus eventBus;

    @Inject
    protected AppPreferences appPreferences;

    /**
     * Injects here because onNewToken does not. The token must be saved before the service starts,
     * since RegisterPushIDService reads it back from AppPreferences rather than from the intent.
     */
    private void storeTokenAndRegister(String token) {
        ((MainApplication) getApplication()).getAppComponent().injectFcmMessagingService(this);

        appPreferences.setPushToken(token);
        Intent registerPush = new Intent(getApplicationContext(), RegisterPushIDService.class);
        getApplicationContext().startService(registerPush);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        ((MainApplication) getApplication()).getAppComponent().injectFcmMessagingService(this);


        // When getData() is non-empty, getFrom() picks the handler, and any other value is ignored.
        // Otherwise a GeneralMessage is posted.
        if (remoteMessage.getData().size() > 0) {
            // The data map is serialized to JSON and read back as TrafficInfo, so data keys must
            // match the names Gson maps to TrafficInfo's fields.
            Gson gson = new Gson();
            String json = gson.toJson(remoteMessage.getData());
            switch (remoteMessage.getFrom()) {
                case "/topics/TRAFFICINFO":
                    TrafficInfo info = gson.fromJson(json, TrafficInfo.class);

                    // Only a status of exactly delete removes the stored entry by uid; every other
                    // status goes to addPushedTrafficInfo.
                    if (info.getStatus().equals("delete")) {
                        appPreferences.removePushedTrafficInfo(info.getUid());
                    } else {
                        appPreferences.addPushedTrafficInfo(info);
                        if (appPreferences.isLocationNotificationsEnabled()) {
                            SyncBackgroundServiceDeviceStartupReceiver.startLocationService(this);
                            // Posted sticky so that subscribers registering later still receive
                            // the latest change.
                            eventBus.postSticky(new TrafficInfoChangedEvent());
                        }
                    }
                    break;
                case "/topics/ALLINFO":
                    // Only the title and body of the notification payload are forwarded; the data
                    // map is not used for this topic.
                    eventBus.post(new AllInfoMessage(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody()));
                    break;
            }
        } else {
            eventBus.post(new GeneralMessage(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody()));
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The parameter s is ignored: the token is fetched again asynchronously and stored only
        // when that fetch succeeds, and nothing happens on failure.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::storeTokenAndRegister);
    }
}
