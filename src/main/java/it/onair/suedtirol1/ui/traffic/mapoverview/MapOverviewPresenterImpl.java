/*
 * Forwards traffic results from the event bus to the attached map view while the screen is shown.
 */
package it.onair.suedtirol1.ui.traffic.mapoverview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.traffic.TrafficInfoSuccess;

public class MapOverviewPresenterImpl implements MapOverviewPresenter {

    private EventBus eventBus;
    private MapOverviewView view;

    public MapOverviewPresenterImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onShow() {
        // The latest sticky TrafficInfoSuccess arrives right on registration, so attachView must
        // come first.
        eventBus.register(this);
    }

    @Override
    public void onHide() {
        this.eventBus.unregister(this);
    }

    @Override
    public void attachView(MapOverviewView view) {
        this.view = view;
    }

    @Subscribe(sticky = true)
    public void on(TrafficInfoSuccess event) {
        // Each delivery redraws the markers for the new info.
        this.view.showTrafficInfo(event.getTrafficInfo());
    }
}
