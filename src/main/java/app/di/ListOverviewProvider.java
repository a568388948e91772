/*
 * Gets the list overview presenter from TrafficModule for the given event bus; a null from the
 * module raises NullPointerException.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewPresenter;
import org.greenrobot.eventbus.EventBus;

public final class ListOverviewProvider {
    public static ListOverviewPresenter provide(TrafficModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.listOverviewPresenter(eventBus));
    }
}
