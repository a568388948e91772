/*
 * Presenter contract: attach a view, report a verified or rejected code, and the lifecycle
 * callbacks inherited from ScreenLifecycle.
 */
package it.onair.suedtirol1.ui.register.verifycode;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface VerifyCodePresenter extends ScreenLifecycle {

    void attachView(VerifyCodeView view);

    void onCodeVerified();

    void onCodeRejected();
}
