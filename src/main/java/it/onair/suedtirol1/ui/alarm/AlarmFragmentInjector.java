package it.onair.suedtirol1.ui.alarm;

import app.settings.AppPreferences;

public final class AlarmFragmentInjector {
  /**
   * Sets the package-visible field directly, so preferences must not become private.
   */
  public static void injectPreferences(AlarmFragment target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
