/*
 * Delegates to HitDuelModule with its arguments unchanged and returns the hit duel contract
 * object, turning a null module result into NullPointerException.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.hitduel.HitDuelContract;
import org.greenrobot.eventbus.EventBus;

public final class HitDuelProvider {
    public static HitDuelContract provide(HitDuelModule module, EventBus eventBus, RequestSender service, AppPreferences store) {
        return Preconditions.checkNonNullResult(module.hitDuelPresenter(eventBus, service, store));
    }
}
