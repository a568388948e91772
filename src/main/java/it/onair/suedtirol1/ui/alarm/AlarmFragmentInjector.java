package it.onair.suedtirol1.ui.alarm;

import app.settings.AppPreferences;

public final class AlarmFragmentInjector {
  /**
   * Sets the package-visible field directly, so presenter must not become private.
   */
  public static void injectPresenter(AlarmFragment target, AppPreferences presenter) {
    target.presenter = presenter;
  }
}
