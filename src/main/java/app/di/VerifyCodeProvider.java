/*
 * Delegates to RegisterModule.verifyCodePresenter with the event bus, request sender and
 * preference store in that order, returning the presenter or throwing NullPointerException on
 * null.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodePresenter;
import org.greenrobot.eventbus.EventBus;

public final class VerifyCodeProvider {
    public static VerifyCodePresenter provide(RegisterModule module, EventBus eventBus, RequestSender service, AppPreferences store) {
        return Preconditions.checkNonNullResult(module.verifyCodePresenter(eventBus, service, store));
    }
}
