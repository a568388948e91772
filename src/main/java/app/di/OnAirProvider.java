package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.onair.OnAirPresenter;
import org.greenrobot.eventbus.EventBus;

public final class OnAirProvider {
    /**
     * Built from NetworkModule2, not NetworkModule; null throws NullPointerException.
     */
    public static OnAirPresenter provide(NetworkModule2 module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.onAirPresenter(eventBus));
    }
}
