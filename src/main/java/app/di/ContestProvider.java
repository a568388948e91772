/*
 * Hands the event bus, preference store and request sender to ContestModule and returns the
 * resulting contest presenter, throwing NullPointerException rather than returning null.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.contest.ContestPresenterContract;
import org.greenrobot.eventbus.EventBus;

public final class ContestProvider {
    public static ContestPresenterContract provide(
            ContestModule module,
            EventBus eventBus,
            AppPreferences store,
            RequestSender service
    ) {
        return Preconditions.checkNonNullResult(module.contestPresenter(eventBus, store, service));
    }
}
