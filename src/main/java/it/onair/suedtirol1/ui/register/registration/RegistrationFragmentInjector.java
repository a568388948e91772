/*
 * Sets the package-visible eventBus field of a RegistrationFragment to the given bus.
 */
package it.onair.suedtirol1.ui.register.registration;

import org.greenrobot.eventbus.EventBus;

public final class RegistrationFragmentInjector {

    public static void injectEventBus(RegistrationFragment fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }
}
