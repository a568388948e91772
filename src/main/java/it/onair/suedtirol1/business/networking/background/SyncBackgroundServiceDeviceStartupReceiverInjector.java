/*
 * Sets the receiver's package-visible appPreferences field directly, with no null or other checks
 * on its argument.
 */
package it.onair.suedtirol1.business.networking.background;

import app.settings.AppPreferences;

public final class SyncBackgroundServiceDeviceStartupReceiverInjector {
  public static void injectAppPreferences(SyncBackgroundServiceDeviceStartupReceiver instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
