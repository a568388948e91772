/*
 * Relays EventBus events to the attached ChartsView while the screen is visible; onShow registers
 * and onHide unregisters.
 */
package it.onair.suedtirol1.ui.charts;

import app.content.CacheHitEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.charts.LoadChartsSuccess;

public class ChartsPresenterImpl implements ChartsPresenter {


    private EventBus eventBus;

    private ChartsView view;

    public ChartsPresenterImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void attachView(ChartsView view) {
        this.view = view;
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    @Subscribe
    public void on(CacheHitEvent responseEvent){
        // Exact class check: only a cache hit for a charts load stops the spinner.
        if(responseEvent.getData().getClass() == LoadChartsSuccess.class){
            view.hideLoading();
        }
    }

    /**
     * Sticky, so the last charts result posted is delivered again at registration, filling the
     * list without a new request.
     */
    @Subscribe(sticky = true)
    public void on(LoadChartsSuccess event) {
        view.showCharts(event.getCharts());
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }
}
