/*
 * Writes the RequestSender and the AppPreferences into a RegisterPushIDService's package-visible
 * fields, one static method per field, with no checks on either value.
 */
package it.onair.suedtirol1.business.fcm;

import api.RequestSender;

import app.settings.AppPreferences;

public final class RegisterPushIDServiceInjector {
  public static void injectPushRegistration(RegisterPushIDService instance,
      RequestSender pushRegistration) {
    instance.pushRegistration = pushRegistration;
  }

  public static void injectAppPreferences(RegisterPushIDService instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
