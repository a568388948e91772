/*
 * Obtains ViewModule's player presenter, a new PlayerPresenterImpl on every call, for the given
 * event bus, rejecting null.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.view.column.PlayerPresenter;
import org.greenrobot.eventbus.EventBus;

public final class PlayerViewProvider {
    public static PlayerPresenter provide(ViewModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.playerPresenter(eventBus));
    }
}
