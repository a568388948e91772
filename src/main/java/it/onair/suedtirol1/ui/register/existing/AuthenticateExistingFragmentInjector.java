/*
 * Static setter that places a presenter into an AuthenticateExistingFragment's field from outside
 * the class.
 */
package it.onair.suedtirol1.ui.register.existing;

public final class AuthenticateExistingFragmentInjector {

    public static void setPresenter(AuthenticateExistingFragment instance, AuthenticateExistingPresenter presenter) {
        instance.presenter = presenter;
    }
}
