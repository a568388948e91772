/*
 * Static setters that assign a WakefulService's protected requestSender, eventBus and settings
 * fields. They can reach these fields only because they are in the same app.service package.
 */
package app.service;

import api.RequestSender;

import app.settings.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Field setters used to inject the dependencies of a WakefulService.
 */
public final class WakefulServiceInjector {

  public static void setRequestSender(WakefulService target, RequestSender requestSender) {
    target.requestSender = requestSender;
  }

  public static void setEventBus(WakefulService target, EventBus eventBus) {
    target.eventBus = eventBus;
  }

  public static void setSettings(WakefulService target, AppPreferences settings) {
    target.settings = settings;
  }

}
