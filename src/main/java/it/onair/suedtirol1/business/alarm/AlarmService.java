package it.onair.suedtirol1.business.alarm;

import android.app.IntentService;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.app.ServiceCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

import app.di.ComponentInjector;
import it.onair.suedtirol1.business.notification.AlarmNotification;
import app.settings.AlarmSettings;
import app.settings.AppPreferences;
import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.business.player.AlarmPlayerService;
import it.onair.suedtirol1.ui.alarm.AlarmPresentationActivity;

import java.util.Calendar;

/**
 * AlarmService
 * <p/>
 * IntentService started when the alarm is due. Starts the AlarmPlayerService, shows the alarm screen
 * or the alarm notification and schedules the next alarm for repeating alarms.
 */
public class AlarmService extends IntentService {

    /**
     * Injected in onCreate, which runs before any onHandleIntent call.
     */
    @Inject
    protected AppPreferences alarmController;

    public AlarmService() {
        super("AlarmService");
    }

    /**
     * Checks for network presence. This is needed to decide between the stream and the ringtone.
     *
     * @return Is network present?
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as not connected.
        return (activeNetwork == null) ? false : activeNetwork.isConnected();
    }

    /**
     * Checks for match of alarm day and the actual day.
     *
     * @return Is this alarm supposed to start today?
     */
    private boolean isAlarmDue(AlarmSettings settings) {
        if (settings.hasDays()) {
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK runs from Calendar.SUNDAY = 1 to SATURDAY = 7, so Monday gives 2.
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            settings.getDayEntries();
            return settings.isAlarmOnDay(weekDay);
        } else {
            /* One-time alarm without weekdays is always due */
            return true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ComponentInjector injector = ((MainApplication) getApplication()).getAppComponent();
        injector.injectAlarmService(this);
    }

    /**
     * IntentService runs this on a worker thread and handles one intent at a time.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // From Android O on, AlarmReceiver starts this as a foreground service, so it must be in the
        // foreground before it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AlarmNotification foreground = new AlarmNotification(getApplicationContext());
            startForeground(foreground.getNotificationId(), foreground.getNotification());
        }

        AlarmSettings settings = alarmController.getAlarmSettings();

        if (isAlarmDue(settings)) {
            // A one-time alarm is cancelled, disabled and saved before it plays, so it cannot fire
            // a second time.
            if (!settings.hasDays()) {
                settings.cancelAlarm(getApplicationContext());
                settings.setEnabled(false);
                alarmController.saveAlarmSettings(settings);
            }

            try {
                Intent alarmPlayerServiceIntent = new Intent(this, AlarmPlayerService.class);
                // The ringtone action is used when offline or in DEFAULT mode. The other action is
                // used only when there is a network and a non-default mode.
                if (!isNetworkConnected() || (settings.getMode() == AlarmSettings.AlarmMode.DEFAULT)) {
                    alarmPlayerServiceIntent.setAction("it.onair.suedtirol.alarmplayerservice.rington");
                } else {
                    alarmPlayerServiceIntent.setAction("it.onair.suedtirol.alarmplayerservice.voice");
                }
                startService(alarmPlayerServiceIntent);

                KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
                // On a locked screen the full-screen alarm activity is shown. When unlocked, a
                // notification is posted instead.
                if (keyguardManager.inKeyguardRestrictedInputMode()) {
                    Intent unlockIntent = new Intent("android.intent.action.MAIN");
                    unlockIntent.setComponent(new ComponentName(this, AlarmPresentationActivity.class));
                    unlockIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(unlockIntent);
                } else {
                    AlarmNotification alarmNotification = new AlarmNotification(getApplicationContext());
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(alarmNotification.getNotificationId(), alarmNotification.getNotification());
                    // The notification stays after this service ends, so the ringing alarm can be stopped from it.
                    ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
                }

            } catch (Exception e) {
                // Failures are only recorded, so the rescheduling below still runs.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }

        // A repeating alarm is rescheduled on every run, even on a day it is not due, which keeps
        // the chain of alarms going.
        if (settings.hasDays()) {
            settings.scheduleAlarm(this, true);

        }
    }
}
