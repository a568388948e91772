/*
 * Static helper that sets ProfileFragment's presenter field, reachable here through same-package
 * access.
 */
package it.onair.suedtirol1.ui.profile;

public final class ProfilePresenterInjector {

    public static void injectPresenter(ProfileFragment profileFragment, ProfilePresenter presenter) {
        profileFragment.presenter = presenter;
    }
}
