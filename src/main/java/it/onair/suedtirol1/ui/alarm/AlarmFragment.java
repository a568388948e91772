/*
 * Lets the user view and edit the alarm. onCreateView loads an AlarmSettings object from
 * AppPreferences and fills the switch, time, repetition and mode views from it. Each edit (switch,
 * time picker, day checklist or mode list) changes that shared object and saves it back through
 * preferences. The edit then goes through onCheckedChanged, which schedules or cancels the alarm
 * to match the enabled flag. The preferences field must be injected before onCreateView reads it.
 */
package it.onair.suedtirol1.ui.alarm;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.settings.AlarmSettings;
import app.settings.AppPreferences;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlarmFragment extends Fragment
        implements TimePickerDialog.OnTimeSetListener, CompoundButton.OnCheckedChangeListener, DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener  {

    /**
     * Working copy shared by all handlers; each change is saved right after it is made.
     */
    AlarmSettings alarmSettings;

    @BindView(R.id.alarmswich)
    protected SwitchCompat sAlarmSwitch;

    @BindView(R.id.alarmtimetextview)
    protected TextView tvAlarmTime;

    @BindView(R.id.alarmrepetitiontextview)
    protected TextView tvAlarmRepetition;

    @BindView(R.id.alarmtypetextview)
    protected TextView tvAlarmType;

    protected AppPreferences preferences;

    private void updateTimeText() {
        // 24-hour clock with zero padding, so 7:05 in the morning shows as 07:05 and in the
        // evening as 19:05.
        DateFormat timeInstance = new SimpleDateFormat("HH:mm", Locale.GERMAN);

        tvAlarmTime.setText(timeInstance.format(alarmSettings.getTime().getTime()));
        // Passing the current enabled flag reschedules the alarm for the new time, or leaves it
        // cancelled; the null button argument is never read.
        onCheckedChanged(null, alarmSettings.isEnabled());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.alarm_fragment, container, false);

        MainApplication mainApplication = (MainApplication) requireActivity().getApplicationContext();
        // Fills preferences, which is read a few lines below.
        mainApplication.getAppComponent().injectAlarmFragment(this);

        ButterKnife.bind(this, view);

        alarmSettings = preferences.getAlarmSettings();

        // The view is not attached to a window yet, so the isShown() guard in onCheckedChanged is
        // false and nothing is saved or scheduled on first display.
        updateTimeText();

        // The checked state is set before the listener is attached, so restoring it does not fire
        // onCheckedChanged.
        sAlarmSwitch.setChecked(alarmSettings.isEnabled());
        sAlarmSwitch.setOnCheckedChangeListener(this);

        tvAlarmRepetition.setText(alarmSettings.getDaysSummary());

        tvAlarmType.setText(alarmSettings.getModeNames(requireActivity())[alarmSettings.getModeIndex()]);

        return view;
    }

    @OnClick(R.id.alarmrepetitionlayout)
    public void onAlarmRepetitionClicked() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.LightDialog);

        builder.setTitle(getString(R.string.alarm_repeated));
        // Each tick goes straight to onClick(dialog, which, isChecked), which saves it at once; OK
        // only refreshes the summary text and Cancel only closes the dialog.
        builder.setMultiChoiceItems(alarmSettings.getDayNames(), alarmSettings.getDaySelections(), this);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> tvAlarmRepetition.setText(alarmSettings.getDaysSummary()));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();

    }

    @OnClick(R.id.alarmtimelayout)
    public void onAlarmTimeClicked() {
        int hourOfDay = alarmSettings.getAlarmTimeCalendar().get(Calendar.HOUR_OF_DAY);
        int minute = alarmSettings.getAlarmTimeCalendar().get(Calendar.MINUTE);
        // The final true selects 24-hour mode, matching the HH:mm label.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), R.style.LightDialog, this, hourOfDay, minute, true);
        timePickerDialog.show();
    }

    @OnClick(R.id.alarmtypelayout)
    void onAlarmTypeClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.LightDialog);

        builder.setTitle(getString(R.string.alarm_type));
        // Picking an entry calls onClick(dialog, which) with the list index, saved immediately;
        // the OK lambda only refreshes the label.
        builder.setSingleChoiceItems(alarmSettings.getModeNames(requireActivity()), alarmSettings.getModeIndex(), this);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> tvAlarmType.setText(alarmSettings.getModeNames(requireActivity())[alarmSettings.getModeIndex()]));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Does nothing while the switch is not visible on screen, as during onCreateView;
        // otherwise it saves the enabled flag and schedules or cancels the alarm.
        if (sAlarmSwitch.isShown()) {
            alarmSettings.setEnabled(isChecked);
            preferences.saveAlarmSettings(alarmSettings);
            if (isChecked)
                alarmSettings.scheduleAlarm(getContext(), false);
            else
                alarmSettings.cancelAlarm(getContext());
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen index into getModeNames; the dialog buttons have their own
        // listeners.
        alarmSettings.setModeIndex(which);
        preferences.saveAlarmSettings(alarmSettings);
        onCheckedChanged(null, alarmSettings.isEnabled());
    }


    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        alarmSettings.setDaySelected(which, isChecked);
        preferences.saveAlarmSettings(alarmSettings);
        onCheckedChanged(null, alarmSettings.isEnabled());
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Reloads the stored settings before changing the time; every other edit is already saved,
        // so none is lost.
        alarmSettings = preferences.getAlarmSettings();
        // Today's date and the current seconds and milliseconds stay; only hour and minute are
        // replaced, so picking 6:30 gives today at 06:30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        alarmSettings.setTime(calendar.getTime());
        preferences.saveAlarmSettings(alarmSettings);
        // Refreshes the label and, through onCheckedChanged, reschedules the alarm when it is
        // enabled.
        updateTimeText();
    }

}
