/*
 * Assigns the two injected fields of an FcmMessagingService, one static method per field, with no
 * checks on the values passed.
 */
package it.onair.suedtirol1.business.fcm;

import org.greenrobot.eventbus.EventBus;

import app.settings.AppPreferences;

public final class FcmMessagingServiceInjector {
  public static void injectEventBus(FcmMessagingService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAppPreferences(FcmMessagingService instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
