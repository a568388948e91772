/*
 * Creates a new HitDuelPresenter on every call, exposed as HitDuelContract, passing the event bus,
 * request sender and preference store in that order.
 */
package app.di;

import api.RequestSender;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.hitduel.HitDuelContract;
import it.onair.suedtirol1.ui.hitduel.HitDuelPresenter;
import org.greenrobot.eventbus.EventBus;

public class HitDuelModule {

    HitDuelContract hitDuelPresenter(EventBus eventBus, RequestSender service, AppPreferences store) {
        return new HitDuelPresenter(eventBus, service, store);
    }
}
