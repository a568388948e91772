/*
 * Holds a wake-up alarm configuration: an on/off flag, a time of day, an ordered list of day
 * entries, and a mode. It also schedules or cancels one system alarm for that time. Day entries
 * pair a selected flag with a German day name, and getDaysSummary and isAlarmOnDay match on those
 * exact names. The days list stays null until resetDefaults runs or Gson fills it in, so the day
 * methods need one of these to happen first. scheduleAlarm gets the next trigger from
 * nextTriggerTime, and cancelAlarm removes the alarm through an equal PendingIntent.
 */
package app.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.alarm.AlarmReceiver;
import it.onair.suedtirol1.business.entity.Tuple;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmSettings {

	/**
	 * This request code, together with the action and the receiver class, identifies the
	 * PendingIntent, so scheduleAlarm and cancelAlarm address the same alarm.
	 */
	private static final int ALARM_REQUEST_CODE = 42;
	private static final String ALARM_ACTION = "it.onair.suedtirol1.AlarmReceiver";

	public enum AlarmMode {
		DEFAULT,
		RADIOALARM_SARAH_AND_DANIEL
	}

	private boolean enabled;

	private Date time;
    /**
     * In each Tuple, x is the selected flag and y is the German day name; after resetDefaults the
     * list runs from Montag to Sonntag.
     */
    private ArrayList<Tuple<Boolean, String>> days;

	private AlarmMode mode;

	/**
	 * Example: with a stored time of 07:30 and a current time of 06:00, the result is 07:30 today;
	 * with nextDay true, or at a current time of 08:00, it is 07:30 tomorrow.
	 */
	private Calendar nextTriggerTime(boolean nextDay) {
		// Alarmzeit = heute oder morgen, wenn bereits vorbei
		Calendar alarmTime = Calendar.getInstance();
		Calendar today = Calendar.getInstance();

		alarmTime.setTime(getTime());
		alarmTime.set(Calendar.YEAR, today.get(Calendar.YEAR));
		alarmTime.set(Calendar.MONTH, today.get(Calendar.MONTH));
		alarmTime.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
		alarmTime.set(Calendar.SECOND, 0);

		if (alarmTime.before(today) || nextDay) {
			alarmTime.add(Calendar.DAY_OF_MONTH, 1);
		}

		return alarmTime;
	}

	private PendingIntent createPendingIntent(Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(ALARM_ACTION);

		// FLAG_UPDATE_CURRENT reuses the matching PendingIntent, so a new schedule replaces the
		// earlier alarm instead of adding a second one.
		return PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public AlarmMode getMode() {
		return mode;
	}

	/**
	 * Reads the field directly, so the time must already be set; getTime is the variant that falls
	 * back to the current moment.
	 */
	public Calendar getAlarmTimeCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(this.time);
		return calendar;
	}

	public Date getTime() {
		// A null time yields a new Date of the current moment on every call.
		return this.time == null ? new Date() : this.time;
	}

	public String[] getModeNames(Context context) {
		return new String[] {
				context.getString(R.string.alarm_mode_sarah_and_daniel),
				context.getString(R.string.alarm_mode_default)
		};
	}

	/**
	 * Index 0 is RADIOALARM_SARAH_AND_DANIEL and 1 is DEFAULT, matching the order of getModeNames;
	 * setModeIndex maps back the other way.
	 */
	public int getModeIndex() {
		return this.mode == AlarmMode.RADIOALARM_SARAH_AND_DANIEL ? 0 : 1;
	}

	/**
	 * Joins the selected names in list order, separated by ", ". For example, selecting only
	 * Samstag and Sonntag gives "Samstag, Sonntag", which becomes "Wochenende". With nothing
	 * selected the result is "".
	 */
	public String getDaysSummary() {
		ArrayList<String> selectedDays = getSelectedDays();
		String daysSelected = "";

		int i = 0;
		for (String selectedDay : selectedDays) {
			daysSelected += selectedDay;
			i++;
			if (i != selectedDays.size()) {
				daysSelected += ", ";
			}
		}

		// The match is on the exact joined string, so it depends on the Monday-first order and the
		// German names from resetDefaults.
		switch(daysSelected) {
			case "Samstag, Sonntag":
				daysSelected = "Wochenende";
				break;
			case "Montag, Dienstag, Mittwoch, Donnerstag, Freitag":
				daysSelected = "Wochentage";
				break;
			case "Montag, Dienstag, Mittwoch, Donnerstag, Freitag, Samstag, Sonntag":
				daysSelected = "jeden Tag";
				break;
		}

		return daysSelected;
	}

	public ArrayList<String> getSelectedDays() {
		ArrayList<String> selectedDays = new ArrayList<>();
		for (Tuple<Boolean, String> tuple : this.days)
		{
			if (tuple.x) {
				selectedDays.add(tuple.y);
			}
		}
		return selectedDays;
	}

	public ArrayList<Tuple<Boolean, String>> getDayEntries() {
		return days;
	}

	/**
	 * The array index matches the list position, which is the same index setDaySelected takes.
	 */
	public boolean[] getDaySelections() {
		boolean[] checked = new boolean[this.days.size()];

		int i = 0;
		for (Tuple<Boolean, String> tuple : this.days)
		{
			checked[i++] = tuple.x;
		}

		return checked;
	}

	public String[] getDayNames() {
		String[] days = new String[this.days.size()];

		int i = 0;
		for (Tuple<Boolean, String> tuple : this.days)
		{
			days[i++] = tuple.y;
		}

		return days;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * day is a Calendar.DAY_OF_WEEK constant. The result is true only if the entry carrying that
	 * day's German name is selected.
	 */
	public boolean isAlarmOnDay(int day) {
		for (Tuple<Boolean, String> data : this.days) {
			if (data.y.equals("Montag") && data.x && Calendar.MONDAY == day) return true;
			if (data.y.equals("Dienstag") && data.x && Calendar.TUESDAY == day) return true;
			if (data.y.equals("Mittwoch") && data.x && Calendar.WEDNESDAY == day) return true;
			if (data.y.equals("Donnerstag") && data.x && Calendar.THURSDAY == day) return true;
			if (data.y.equals("Freitag") && data.x && Calendar.FRIDAY == day) return true;
			if (data.y.equals("Samstag") && data.x && Calendar.SATURDAY == day) return true;
			if (data.y.equals("Sonntag") && data.x && Calendar.SUNDAY == day) return true;
		}

		return false;
	}

    /**
     * The summary is empty only when no day is selected, and the group labels are never empty, so
     * this returns true exactly when at least one day is on.
     */
    public boolean hasDays() {
       return getDaysSummary().length() > 0;
    }

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

    public void setMode(AlarmMode alarmMode) {
        this.mode = alarmMode;
    }

	/**
	 * 0 selects RADIOALARM_SARAH_AND_DANIEL; any other value selects DEFAULT.
	 */
	public void setModeIndex(int modeIndex) {
		this.setMode(modeIndex == 0 ? AlarmMode.RADIOALARM_SARAH_AND_DANIEL : AlarmMode.DEFAULT);
	}

    public void resetDefaults() {
		this.time = new Date();
		this.days = new ArrayList<>();
		this.days.add(new Tuple<>(true, "Montag"));
		this.days.add(new Tuple<>(true, "Dienstag"));
		this.days.add(new Tuple<>(true, "Mittwoch"));
		this.days.add(new Tuple<>(true, "Donnerstag"));
		this.days.add(new Tuple<>(true, "Freitag"));
		this.days.add(new Tuple<>(false, "Samstag"));
		this.days.add(new Tuple<>(false, "Sonntag"));
		this.mode = AlarmSettings.AlarmMode.RADIOALARM_SARAH_AND_DANIEL;
		this.enabled = false;
    }

	/**
	 * which is the list position (0 is Montag after resetDefaults); an index outside the list
	 * throws IndexOutOfBoundsException.
	 */
	public void setDaySelected(int which, boolean value) {
        this.days.get(which).x = value;
	}

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Neither enabled nor the selected days are checked here, so callers decide whether to
     * schedule. RTC_WAKEUP fires at wall-clock time and wakes the device, and setAndAllowWhileIdle
     * lets the alarm fire during Doze.
     */
    public void scheduleAlarm(Context context, boolean nextDay) {
		Calendar alarm = nextTriggerTime(nextDay);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager != null) {
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, alarm.getTimeInMillis(), createPendingIntent(context));
        }
	}

	/**
	 * Cancelling works because createPendingIntent builds an intent equal to the one that was
	 * scheduled.
	 */
	public void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if(alarmManager != null) {
			alarmManager.cancel(createPendingIntent(context));
		}
	}

}
