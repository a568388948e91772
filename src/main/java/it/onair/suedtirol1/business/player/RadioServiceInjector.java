/*
 * Fills a RadioStreamService's eventBus and settings fields. onStartCommand reads settings
 * straight away, so this must have run by then.
 */
package it.onair.suedtirol1.business.player;

import app.settings.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public final class RadioServiceInjector {
  public static void injectEventBus(RadioStreamService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSettings(RadioStreamService instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
