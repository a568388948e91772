/*
 * Relays event-bus weather results to the attached view while registered between onShow and
 * onHide.
 */
package it.onair.suedtirol1.ui.weather;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.content.CacheHitEvent;
import app.weather.WeatherSuccess;

public class WeatherPresenterImpl implements WeatherPresenter {
    private EventBus eventBus;
    private WeatherView view;

    public WeatherPresenterImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }

    @Override
    public void attachView(WeatherView weatherView) {
        view = weatherView;
    }

    /**
     * Sticky, so registering in onShow immediately delivers the most recent WeatherSuccess and the
     * screen shows the last report.
     */
    @Subscribe(sticky = true)
    public void on(WeatherSuccess weatherSuccess) {
        view.showReport(weatherSuccess.getReport());
    }

    @Subscribe
    public void on(CacheHitEvent cacheHitEvent) {
        // Exact class check: only cache hits wrapping a WeatherSuccess stop the spinner, not
        // subclasses.
        if (cacheHitEvent.getEvent().getClass() == WeatherSuccess.class) {
            view.hideLoading();
        }
    }
}
