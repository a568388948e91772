/*
 * Wraps a phone number or an email in a User that carries only that value, and hands it to the
 * request sender's matching exists check; nothing is returned to the caller.
 */
package it.onair.suedtirol1.ui.register.existing;

import api.RequestSender;
import it.onair.suedtirol1.business.entity.User;
import org.greenrobot.eventbus.EventBus;

public class AuthenticateExistingPresenterImpl implements AuthenticateExistingPresenter {

    private RequestSender userService;

    @Override
    public void attachView(AuthenticateExistingView view) {
    }

    public AuthenticateExistingPresenterImpl(EventBus eventBus, RequestSender userService) {
        this.userService = userService;
    }

    @Override
    public void loginWithPhone(String phoneNumber) {
        // The phone goes in the fourth constructor argument and the email in the third; the other
        // arguments stay null.
        userService.checkUserExistsByPhone(new User(null, null, null, phoneNumber));
    }

    @Override
    public void loginWithEmail(String email) {
        userService.checkUserExistsByEmail(new User(null, null, email, null));
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
