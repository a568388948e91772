/*
 * Wires the stop button in AlarmPresentationActivity to stopButtonClicked through a debouncing
 * click listener; unbind does nothing.
 */
package it.onair.suedtirol1.ui.alarm;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

/** @noinspection ALL*/
public class AlarmPresentationActivity_ViewBinding implements Unbinder {
  public AlarmPresentationActivity_ViewBinding(AlarmPresentationActivity target) {
    // For an activity, views are searched through the window's decor view, which holds the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmPresentationActivity_ViewBinding(AlarmPresentationActivity target, View source) {
    Utils.findRequiredView(source, R.id.alarm_stop_button, "method 'stopButtonClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
