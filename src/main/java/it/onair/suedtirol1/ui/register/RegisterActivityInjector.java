package it.onair.suedtirol1.ui.register;

import api.RequestSender;
import app.settings.AppPreferences;

/**
 * Static setters that put dependencies into RegisterActivity fields.
 */
public final class RegisterActivityInjector {

    public static void setUserService(RegisterActivity instance, RequestSender informationService) {
        instance.userRepository = informationService;
    }

    /**
     * Stores the given preferences as session.
     */
    public static void setNavigator(RegisterActivity instance, AppPreferences session) {
        instance.session = session;
    }
}
