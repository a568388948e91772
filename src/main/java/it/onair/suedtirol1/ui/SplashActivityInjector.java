/*
 * Each method writes one dependency straight into a field of the given SplashActivity, replacing
 * any earlier value; neither method checks its arguments for null.
 */
package it.onair.suedtirol1.ui;

import app.settings.AppPreferences;
import org.greenrobot.eventbus.EventBus;

/**
 * Static setters that put dependencies into SplashActivity fields.
 */
public final class SplashActivityInjector {

    public static void injectEventBus(SplashActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectSettings(SplashActivity instance, AppPreferences settings) {
        instance.settings = settings;
    }
}
