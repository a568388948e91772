/*
 * Asks the module for the on-air presenter bound to the given event bus and hands it back only
 * when it is non-null.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.onair.OnAirPresenter;
import org.greenrobot.eventbus.EventBus;

public final class OnAirProvider {
    /**
     * Built from ApiModule; null throws NullPointerException.
     */
    public static OnAirPresenter provide(ApiModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.onAirPresenter(eventBus));
    }
}
