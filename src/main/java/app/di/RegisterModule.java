/*
 * Builds the two register presenters, a new one on every call. AuthenticateExistingPresenterImpl
 * needs only the event bus and request sender. VerifyCodePresenterImpl also receives the
 * preference store, with all arguments in the order of the method parameters.
 */
package app.di;

import api.RequestSender;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingPresenter;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingPresenterImpl;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodePresenter;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodePresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class RegisterModule {

    AuthenticateExistingPresenter registerExistingPresenter(EventBus eventBus, RequestSender service) {
        return new AuthenticateExistingPresenterImpl(eventBus, service);
    }

    VerifyCodePresenter verifyCodePresenter(EventBus eventBus, RequestSender service, AppPreferences preferenceStore) {
        return new VerifyCodePresenterImpl(eventBus, service, preferenceStore);
    }
}
