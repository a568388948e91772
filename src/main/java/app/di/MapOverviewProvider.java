/*
 * Follows the same pattern as ListOverviewProvider but calls TrafficModule.mapOverviewPresenter,
 * which builds a new MapOverviewPresenterImpl on every call.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewPresenter;
import org.greenrobot.eventbus.EventBus;

public final class MapOverviewProvider {
    public static MapOverviewPresenter provide(TrafficModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.mapOverviewPresenter(eventBus));
    }
}
