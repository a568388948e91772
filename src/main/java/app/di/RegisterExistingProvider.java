/*
 * Returns the AuthenticateExistingPresenter that RegisterModule.registerExistingPresenter builds
 * from the event bus and request sender; a null result becomes NullPointerException.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingPresenter;
import org.greenrobot.eventbus.EventBus;

public final class RegisterExistingProvider {
    public static AuthenticateExistingPresenter provide(RegisterModule module, EventBus eventBus, RequestSender service) {
        return Preconditions.checkNonNullResult(module.registerExistingPresenter(eventBus, service));
    }
}
