/*
 * Each method assigns one field of the given activity directly, with no null check, so it has to
 * run before the activity first reads that field.
 */
package it.onair.suedtirol1.ui;

import api.RequestSender;
import app.settings.AppPreferences;
import org.greenrobot.eventbus.EventBus;

/**
 * Static setters that put dependencies into AbstractS1Activity fields.
 */
public final class AbstractS1ActivityInjector {

    public static void injectApi(AbstractS1Activity instance, RequestSender api) {
        instance.api = api;
    }

    public static void injectEventBus(AbstractS1Activity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectSettings(AbstractS1Activity instance, AppPreferences settings) {
        instance.settings = settings;
    }
}
