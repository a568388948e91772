/*
 * Static helper that sets AvatarChangeFragment's presenter field through same-package access.
 */
package it.onair.suedtirol1.ui.profile.avatar;

public final class AvatarChangePresenterInjector {

    public static void injectPresenter(AvatarChangeFragment uploadFragment, AvatarChangePresenter presenter) {
        uploadFragment.presenter = presenter;
    }
}
