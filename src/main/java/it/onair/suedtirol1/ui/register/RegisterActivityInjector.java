/*
 * Static setters that put a request sender and app preferences straight into a RegisterActivity's
 * fields, from outside the class.
 */
package it.onair.suedtirol1.ui.register;

import api.RequestSender;
import app.settings.AppPreferences;

public final class RegisterActivityInjector {

    public static void setUserRepository(RegisterActivity instance, RequestSender userRepository) {
        instance.userRepository = userRepository;
    }

    public static void setSession(RegisterActivity instance, AppPreferences session) {
        instance.session = session;
    }
}
