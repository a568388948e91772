/*
 * Assigns a PreviewStreamService's eventBus and settings fields from outside. Each method sets one
 * field and can run on its own.
 */
package it.onair.suedtirol1.business.player;

import app.settings.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public final class PreviewServiceInjector {
  public static void injectEventBus(PreviewStreamService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSettings(PreviewStreamService instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
