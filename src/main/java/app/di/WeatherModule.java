/*
 * Creates a new WeatherPresenterImpl on every call, bound to the event bus passed in.
 */
package app.di;

import it.onair.suedtirol1.ui.weather.WeatherPresenter;
import it.onair.suedtirol1.ui.weather.WeatherPresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class WeatherModule {

    WeatherPresenter weatherPresenter(EventBus eventBus) {
        return new WeatherPresenterImpl(eventBus);
    }
}
