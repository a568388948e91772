/*
 * Presenter contract: attach a view, start a lookup by phone or by email, plus ScreenLifecycle's
 * show and hide.
 */
package it.onair.suedtirol1.ui.register.existing;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface AuthenticateExistingPresenter extends ScreenLifecycle {

    void attachView(AuthenticateExistingView view);

    void loginWithPhone(String phoneNumber);

    void loginWithEmail(String email);
}
