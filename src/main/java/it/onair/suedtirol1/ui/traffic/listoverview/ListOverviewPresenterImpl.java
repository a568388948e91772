/*
 * Relays traffic results from the event bus to the attached list view while the screen is shown.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.content.CacheHitEvent;
import app.traffic.TrafficInfoSuccess;

public class ListOverviewPresenterImpl implements ListOverviewPresenter{
    private EventBus eventBus;
    private ListOverviewView view;

    public ListOverviewPresenterImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void attachView(ListOverviewView view) {
        this.view = view;
    }

    @Override
    public void onShow() {
        // Registering delivers the latest sticky TrafficInfoSuccess at once, so attachView must
        // have run first or view is still null.
        this.eventBus.register(this);
    }

    @Override
    public void onHide() {
        this.eventBus.unregister(this);
    }

    @Subscribe
    public void on(CacheHitEvent event) {
        // Exact class match: a subclass of TrafficInfoSuccess would not stop the spinner.
        if (event.getEvent().getClass() == TrafficInfoSuccess.class) {
            view.hideRefreshing();
        }
    }

    @Subscribe(sticky = true)
    public void on(TrafficInfoSuccess event) {
        view.showTrafficInfo(event.getTrafficInfo());
    }
}
