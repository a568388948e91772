/*
 * Tests the alarm clock. The tests cover the settings screen saving and scheduling the alarm, the
 * alarm's broadcast firing in radio and default modes, online and offline, the rules for not-due
 * and one-time alarms, the foreground AlarmService, and rearming after a boot. recordPlayers runs
 * before each test: it collects every created MediaPlayer into players and gives the jingle a 1 s
 * and the alarm ringtone a 5 s media info. setAlarm writes and schedules settings, and fire
 * cancels and then sends the next scheduled PendingIntent. playing waits for a started player, and
 * next computes an expected trigger time in seconds.
 */
package it.onair.suedtirol1.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.settings.AlarmSettings;

import it.onair.suedtirol1.ScreensTestCase;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.alarm.AlarmReceiver;
import it.onair.suedtirol1.business.alarm.AlarmService;
import it.onair.suedtirol1.business.networking.background.service.TrafficRadarService.LocationBackgroundService;
import it.onair.suedtirol1.business.player.RadioStreamService;
import it.onair.suedtirol1.ui.MainActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class AlarmTest extends ScreensTestCase {

    /**
     * Filled in order of creation, so index 0 is the first player made during a test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void recordPlayers() {
        // Each created player is added to the list, so tests find the jingle or ringtone without
        // reaching into the app's fields.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The jingle lasts 1 s, so idling 2 s lets it end, and the ringtone gets 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app().getString(R.string.alarm_jingle)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /**
     * Shadow of the system AlarmManager, used to read what the app scheduled.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    /** The alarm as the settings screen leaves it: enabled at that time on the given days (0 = Montag). */
    private static AlarmSettings setAlarm(int hour, AlarmSettings.AlarmMode mode, int... days) {
        // All seven days are cleared first so only the given ones stay selected; passing no days
        // leaves none, which makes a one-time alarm.
        AlarmSettings settings = preferences().getAlarmSettings();
        for (int day = 0; day < 7; day++) {
            settings.setDaySelected(day, false);
        }
        for (int day : days) {
            settings.setDaySelected(day, true);
        }
        // Only hour and minute are set, and the minute is always 30 to match next.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 30);
        settings.setTime(time.getTime());
        settings.setMode(mode);
        settings.setEnabled(true);
        preferences().saveAlarmSettings(settings);
        settings.scheduleAlarm(app(), false);
        return settings;
    }

    /** Android delivers the alarm's broadcast when it is due. */
    private static void fire() throws PendingIntent.CanceledException {
        // The due alarm is cancelled before it is sent, so a later getNextScheduledAlarm shows
        // only what the app schedules while handling it.
        ShadowAlarmManager.ScheduledAlarm due = alarms().getNextScheduledAlarm();
        // A one-shot alarm is gone once it has fired.
        app().getSystemService(AlarmManager.class).cancel(due.operation);
        due.operation.send();
    }

    private static int today() {
        // Calendar.SUNDAY = 1 ... SATURDAY = 7; the settings list starts with Montag.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static long next(int hour, int daysAhead) {
        // Gives today or daysAhead days later at hour:30:00. The division by 1000 drops
        // milliseconds, so every comparison is in whole seconds.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, daysAhead);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        return at.getTimeInMillis() / 1000;
    }

    /** The shown list dialog with that many rows, once its rows are drawn. */
    private static AlertDialog listDialog(int rows) {
        // Frames are drawn on each try so the rows exist, and among showing alert dialogs with
        // that many rows the last one is taken.
        return waitFor("the list dialog", () -> {
            drawFrames();
            return ShadowDialog.getShownDialogs().stream()
                    .filter(dialog -> dialog.isShowing() && dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null
                            && ((AlertDialog) dialog).getListView().getChildCount() == rows)
                    .map(dialog -> (AlertDialog) dialog).reduce((first, last) -> last).orElse(null);
        });
    }

    private MediaPlayer playing() {
        // Gives the first recorded player in STARTED state, retrying until one exists.
        return waitFor("the alarm to play", () -> players.stream()
                .filter(player -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED).findFirst().orElse(null));
    }

    @Test
    public void settingsAreSavedAndTheAlarmScheduledOrCancelled() {
        MainActivity main = startApp();
        main.navigateToItem(R.id.nav_alarm);
        // The switch is fetched once the alarm screen has laid it out, and is clicked later to
        // turn the alarm on and off.
        SwitchCompat alarm = waitFor("the alarm screen", () -> main.findViewById(R.id.alarmswich));

        main.findViewById(R.id.alarmtimelayout).performClick();
        TimePickerDialog picker = waitFor("the time picker", () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog
                ? (TimePickerDialog) ShadowDialog.getLatestDialog() : null);
        picker.updateTime(5, 30);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("05:30", ((TextView) main.findViewById(R.id.alarmtimetextview)).getText().toString());

        // An always-true check gives the screen its turn before the next row is clicked.
        waitFor("the click to be enabled again", () -> true);
        main.findViewById(R.id.alarmrepetitionlayout).performClick();
        AlertDialog days = listDialog(7);
        ListView dayList = days.getListView();
        // Row 5 is Samstag, with 0 as Montag. Adding it to the days already selected must give
        // Montag to Samstag.
        dayList.performItemClick(dayList.getChildAt(5), 5, 5);
        press(days, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Montag, Dienstag, Mittwoch, Donnerstag, Freitag, Samstag",
                ((TextView) main.findViewById(R.id.alarmrepetitiontextview)).getText().toString());

        waitFor("the click to be enabled again", () -> true);
        main.findViewById(R.id.alarmtypelayout).performClick();
        AlertDialog modes = listDialog(2);
        // Row 1 of the two modes is the default mode, as the saved settings confirm below.
        modes.getListView().performItemClick(modes.getListView().getChildAt(1), 1, 1);
        press(modes, DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.alarm_mode_default),
                ((TextView) main.findViewById(R.id.alarmtypetextview)).getText().toString());
        // Changing settings while the switch is still off must schedule nothing.
        assertNull(alarms().getNextScheduledAlarm());

        alarm.performClick();
        AlarmSettings saved = preferences().getAlarmSettings();
        assertTrue(saved.isEnabled());
        assertEquals(AlarmSettings.AlarmMode.DEFAULT, saved.getMode());
        // isAlarmOnDay takes a Calendar day constant, unlike the Montag-based index of
        // setDaySelected.
        assertTrue(saved.isAlarmOnDay(Calendar.SATURDAY));
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms().getNextScheduledAlarm();
        // The expected trigger is 05:30 today if that time has not yet come, otherwise tomorrow:
        // at 04:10 it is next(5, 0), at 07:00 next(5, 1).
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 5 || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 5
                && Calendar.getInstance().get(Calendar.MINUTE) < 30 ? next(5, 0) : next(5, 1), scheduled.triggerAtTime / 1000);
        Intent fires = shadowOf(scheduled.operation).getSavedIntent();
        // The scheduled PendingIntent must target AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), fires.getComponent().getClassName());

        waitFor("the click to be enabled again", () -> true);
        // Turning the switch off must both save the alarm as disabled and cancel the scheduled
        // alarm.
        alarm.performClick();
        assertFalse(preferences().getAlarmSettings().isEnabled());
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void firedAlarmPlaysTheJingleThenTheRadioWithTheStopNotification() throws Exception {
        // Every day is selected, so the alarm is due whatever weekday today is.
        setAlarm(6, AlarmSettings.AlarmMode.RADIOALARM_SARAH_AND_DANIEL, 0, 1, 2, 3, 4, 5, 6);
        fire();
        MediaPlayer jingle = playing();
        assertEquals(DataSource.toDataSource(app().getString(R.string.alarm_jingle)), shadowOf(jingle).getDataSource());
        // The jingle plays once and does not loop.
        assertFalse(jingle.isLooping());
        Notification shown = waitFor("the alarm notification", () -> shadowOf(app().getSystemService(NotificationManager.class))
                .getNotification(1002));
        assertEquals(app().getString(R.string.alarm_notification_stop), shown.actions[0].title.toString());

        // The jingle ends, and the radio takes over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf(app()).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(RadioStreamService.class.getName()));
        // By the time the radio takes over, the jingle player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(jingle).getState());

        // A repeating alarm is set again for the next day, once the alarm service ends.
        assertEquals(next(6, 1), waitFor("the next alarm", () -> alarms().getNextScheduledAlarm()).triggerAtTime / 1000);
    }

    @Test
    public void offlineTheRingtoneRingsOnTheLockedScreenUntilStopped() throws Exception {
        // With no active network and restricted input mode on, the device appears offline and
        // locked.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(app().getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        setAlarm(6, AlarmSettings.AlarmMode.RADIOALARM_SARAH_AND_DANIEL, 0, 1, 2, 3, 4, 5, 6);
        fire();
        MediaPlayer ringtone = playing();
        assertEquals(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), shadowOf(ringtone).getDataSource());
        // The ringtone loops until it is stopped, unlike the jingle.
        assertTrue(ringtone.isLooping());

        // The activity the app started is built from its intent. Its stop button must end the
        // ringtone and finish the activity.
        Intent screen = waitFor("the alarm screen", () -> shadowOf(app()).getNextStartedActivity());
        ActivityController<AlarmPresentationActivity> controller = Robolectric.buildActivity(AlarmPresentationActivity.class, screen).setup();
        controller.get().findViewById(R.id.alarm_stop_button).performClick();
        waitFor("the alarm to stop", () -> shadowOf(ringtone).getState() == ShadowMediaPlayer.State.END);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void ringtoneInDefaultModeAndTheRulesForDueAndOneTimeAlarms() throws Exception {
        // Default mode rings the ringtone even online; the notification's stop button stops it.
        setAlarm(7, AlarmSettings.AlarmMode.DEFAULT, today());
        fire();
        MediaPlayer ringtone = playing();
        assertTrue(ringtone.isLooping());
        Notification shown = waitFor("the alarm notification", () -> shadowOf(app().getSystemService(NotificationManager.class))
                .getNotification(1002));
        // Sending the notification's first action does what tapping its stop button does.
        shown.actions[0].actionIntent.send();
        waitFor("the alarm to stop", () -> shadowOf(ringtone).getState() == ShadowMediaPlayer.State.END);
        // Stopping the alarm also removes its notification.
        assertNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1002));

        // Not due today: silent, but set again for tomorrow.
        players.clear();
        // (today() + 1) % 7 selects only tomorrow; a today of 6, Sonntag, gives 0, Montag.
        setAlarm(7, AlarmSettings.AlarmMode.DEFAULT, (today() + 1) % 7);
        fire();
        // The app must schedule the alarm for tomorrow at 07:30 without creating any player, so
        // players stays empty.
        waitFor("the next alarm", () -> {
            ShadowAlarmManager.ScheduledAlarm scheduled = alarms().getNextScheduledAlarm();
            return scheduled != null && scheduled.triggerAtTime / 1000 == next(7, 1);
        });
        assertTrue(players.isEmpty());

        // A one-time alarm (no days) rings once, then is off and no longer scheduled.
        setAlarm(7, AlarmSettings.AlarmMode.DEFAULT);
        fire();
        playing();
        // Firing a one-time alarm must switch it off in the saved settings.
        assertFalse(preferences().getAlarmSettings().isEnabled());
        assertNull(alarms().getNextScheduledAlarm());
    }

    /** AlarmService run to its end as Android runs it when the alarm fires: whether its notification goes with it. */
    private static boolean alarmServiceTakesItsNotification() {
        // startCommand with flags 0 and start id 1 runs the service as a started service, and the
        // check waits until it stops itself.
        AlarmService service = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1).get();
        waitFor("the alarm service to end", () -> shadowOf(service).isStoppedBySelf());
        assertEquals(1002, shadowOf(service).getLastForegroundNotificationId());
        // The result is the shadow's attached flag for the service's last foreground notification.
        return shadowOf(service).isLastForegroundNotificationAttached();
    }

    @Test
    public void theAlarmServiceRunsInTheForegroundAndLeavesTheNotificationOnlyOfARingingAlarm() {
        // When the alarm is not due today, the check must return true. When it is due today, it
        // must return false, and the notification must still be shown while the alarm rings.
        setAlarm(7, AlarmSettings.AlarmMode.DEFAULT, (today() + 1) % 7);
        assertTrue(alarmServiceTakesItsNotification());
        setAlarm(7, AlarmSettings.AlarmMode.DEFAULT, today());
        assertFalse(alarmServiceTakesItsNotification());
        assertNotNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1002));
    }

    @Test
    public void aSecondAlarmWhileTheRingtoneRingsStopsWithIt() throws Exception {
        setAlarm(7, AlarmSettings.AlarmMode.DEFAULT, today());
        fire();
        playing();
        // Firing a second alarm while the first rings makes a second player, and one stop action
        // must end both.
        setAlarm(7, AlarmSettings.AlarmMode.DEFAULT, today());
        fire();
        waitFor("the second ringtone", () -> players.size() == 2 && shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.STARTED);
        waitFor("the alarm notification", () -> shadowOf(app().getSystemService(NotificationManager.class))
                .getNotification(1002)).actions[0].actionIntent.send();
        waitFor("both to stop", () -> players.stream().allMatch(player -> shadowOf(player).getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void aJingleThatCannotLoadHandsOverToTheRadio() throws Exception {
        // Loading the jingle URL throws, so the radio must start anyway and the failed jingle
        // player must end.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app().getString(R.string.alarm_jingle)), new IOException("offline"));
        setAlarm(6, AlarmSettings.AlarmMode.RADIOALARM_SARAH_AND_DANIEL, 0, 1, 2, 3, 4, 5, 6);
        fire();
        // The radio is recognised by a notification whose first action carries the stream's pause
        // action.
        waitFor("the radio to play", () -> shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(shown -> shown.actions != null && "it.onair.suedtirol1.radiostream.action.pause"
                        .equals(shadowOf(shown.actions[0].actionIntent).getSavedIntent().getAction())));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void bootRearmsTheAlarmAndTheTrafficRadar() {
        setAlarm(6, AlarmSettings.AlarmMode.DEFAULT, 0, 1, 2, 3, 4);
        // Alarms do not survive a reboot.
        app().getSystemService(AlarmManager.class).cancel(alarms().getNextScheduledAlarm().operation);
        // With location notifications on, the boot broadcast must also start the background
        // location service.
        preferences().setLocationNotificationsEnabled(true);

        // The boot broadcast must restart the location service and set the alarm again.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(LocationBackgroundService.class));
        waitFor("the alarm to be set again", () -> alarms().getNextScheduledAlarm());
    }
}
