/*
 * Screen lifecycle presenter for weather that is given its view to update.
 */
package it.onair.suedtirol1.ui.weather;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface WeatherPresenter extends ScreenLifecycle {
    void attachView(WeatherView weatherView);
}
