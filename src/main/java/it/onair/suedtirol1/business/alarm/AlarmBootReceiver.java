/*
 * Reschedules the stored alarm once the device finishes booting. The receiver first injects its
 * preferences from the application's component, then, only for the BOOT_COMPLETED action, reads
 * the alarm settings and schedules them. Any exception is logged instead of escaping onReceive.
 */
package it.onair.suedtirol1.business.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import javax.inject.Inject;

import app.di.ComponentInjector;
import app.settings.AlarmSettings;
import app.settings.AppPreferences;
import it.onair.suedtirol1.MainApplication;

public class AlarmBootReceiver extends BroadcastReceiver {

    @Inject
    AppPreferences alarmController;

    @Override
    public void onReceive(Context context, Intent intent) {

        MainApplication application = ((MainApplication) context.getApplicationContext());
        ComponentInjector injector = application.getAppComponent();
        // Must run before the action check, because alarmController is null until it is injected.
        injector.injectAlarmBootReceiver(this);

        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            try {
                AlarmSettings settings = alarmController.getAlarmSettings();
                settings.scheduleAlarm(context, false);
            } catch (Exception e) {
                // Catches everything, so a broken alarm setting cannot crash the receiver at boot.
                Log.e(AlarmBootReceiver.this.getClass().getSimpleName(), e.getMessage(), e);
            }
        }
    }
}
