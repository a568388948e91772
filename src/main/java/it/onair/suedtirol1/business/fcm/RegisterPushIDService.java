/*
 * Registers this device for push messages: each intent injects dependencies, then sends the stored
 * push token with the Android ID and device info through RequestSender. As an IntentService it
 * handles intents one at a time on a worker thread.
 */
package it.onair.suedtirol1.business.fcm;

import android.app.IntentService;
import android.content.Intent;

import javax.inject.Inject;

import api.RequestSender;

import app.settings.AppPreferences;

import it.onair.suedtirol1.MainApplication;

public class RegisterPushIDService extends IntentService {
    @Inject
    AppPreferences appPreferences;

    @Inject
    RequestSender pushRegistration;

    public RegisterPushIDService() {
        super(RegisterPushIDService.class.getName());
    }

    private void registerPushId() {
        String pushId = appPreferences.getPushToken();
        // With no stored token nothing is sent; FcmMessagingService starts this service again
        // after saving one.
        if (pushId != null) {
            pushRegistration.registerDevice(appPreferences.getAndroidId(), appPreferences.getDeviceInfo(), pushId);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ((MainApplication) getApplication()).getAppComponent().injectRegisterPushIdService(this);
        registerPushId();
    }
}
