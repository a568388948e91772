/*
 * Connects AlarmFragment to its layout: the constructor looks up four views by id and writes them
 * into the fragment's non-private fields, then wires three row layouts to the fragment's click
 * handlers.
 */
package it.onair.suedtirol1.ui.alarm;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

/** @noinspection ALL*/
public class AlarmFragment_ViewBinding implements Unbinder {
  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in that error.
    target.sAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.alarmswich, "field 'sAlarmSwitch'", SwitchCompat.class);
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.alarmtimetextview, "field 'tvAlarmTime'", TextView.class);
    target.tvAlarmRepetition = Utils.findRequiredViewAsType(source, R.id.alarmrepetitiontextview, "field 'tvAlarmRepetition'", TextView.class);
    target.tvAlarmType = Utils.findRequiredViewAsType(source, R.id.alarmtypetextview, "field 'tvAlarmType'", TextView.class);
    // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double tap
    // opens one dialog, not two.
    Utils.findRequiredView(source, R.id.alarmtimelayout, "method 'onAlarmTimeClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmTimeClicked();
      }
    });
    Utils.findRequiredView(source, R.id.alarmrepetitionlayout, "method 'onAlarmRepetitionClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmRepetitionClicked();
      }
    });
    Utils.findRequiredView(source, R.id.alarmtypelayout, "method 'onAlarmTypeClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmTypeClicked();
      }
    });
  }

  /**
   * Nothing is cleared, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
