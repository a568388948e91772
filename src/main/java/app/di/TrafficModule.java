/*
 * Builds the two traffic overview presenters, list and map, each a new implementation on every
 * call that depends only on the event bus. ListOverviewProvider and MapOverviewProvider reach
 * these methods.
 */
package app.di;

import it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewPresenter;
import it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewPresenterImpl;
import it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewPresenter;
import it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewPresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class TrafficModule {

    ListOverviewPresenter listOverviewPresenter(EventBus eventBus) {
        return new ListOverviewPresenterImpl(eventBus);
    }

    MapOverviewPresenter mapOverviewPresenter(EventBus eventBus) {
        return new MapOverviewPresenterImpl(eventBus);
    }
}
