/*
 * Assigns the package-visible presenter field of a VerifyCodeFragment.
 */
package it.onair.suedtirol1.ui.register.verifycode;

public final class VerifyCodeFragmentInjector {

    public static void injectPresenter(VerifyCodeFragment fragment, VerifyCodePresenter presenter) {
        fragment.presenter = presenter;
    }
}
