/*
 * Sets the protected preferences field of an AlarmService from outside the service, for the
 * injection component.
 */
package it.onair.suedtirol1.business.alarm;

import app.settings.AppPreferences;

public final class AlarmServiceInjector {

    public static void injectAlarmController(AlarmService service, AppPreferences alarmController) {
        service.alarmController = alarmController;
    }
}
