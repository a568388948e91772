/*
 * Static factory for the weather presenter; the result of WeatherModule.weatherPresenter is
 * checked by Preconditions.checkNonNullResult before it is returned.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.weather.WeatherPresenter;
import org.greenrobot.eventbus.EventBus;

public final class WeatherProvider {
    /**
     * A null presenter from the module throws NullPointerException.
     */
    public static WeatherPresenter create(WeatherModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.weatherPresenter(eventBus));
    }
}
