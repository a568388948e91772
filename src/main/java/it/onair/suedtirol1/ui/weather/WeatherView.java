/*
 * Calls the presenter makes: display a report, or just stop loading.
 */
package it.onair.suedtirol1.ui.weather;

import it.onair.suedtirol1.business.entity.WeatherReport;

public interface WeatherView {
    void showReport(WeatherReport weather);

    void hideLoading();
}
