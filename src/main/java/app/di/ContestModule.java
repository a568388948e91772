/*
 * Creates a new ContestPresenter on every call and returns it as ContestPresenterContract, passing
 * the event bus, store and request sender through in the order received.
 */
package app.di;

import api.RequestSender;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.contest.ContestPresenterContract;
import it.onair.suedtirol1.ui.contest.ContestPresenter;
import org.greenrobot.eventbus.EventBus;

public class ContestModule {

    ContestPresenterContract contestPresenter(EventBus eventBus, AppPreferences store, RequestSender service) {
        return new ContestPresenter(eventBus, store, service);
    }
}
