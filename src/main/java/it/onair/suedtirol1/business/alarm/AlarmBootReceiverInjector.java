/*
 * Sets the package-private preferences field of an AlarmBootReceiver from outside the receiver,
 * for the injection component.
 */
package it.onair.suedtirol1.business.alarm;

import app.settings.AppPreferences;

public final class AlarmBootReceiverInjector {

    public static void injectAlarmController(AlarmBootReceiver receiver, AppPreferences alarmController) {
        receiver.alarmController = alarmController;
    }
}
