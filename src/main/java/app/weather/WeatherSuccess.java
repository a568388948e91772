package app.weather;

import it.onair.suedtirol1.business.entity.WeatherReport;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed WeatherReport.
 */
public class WeatherSuccess extends CachedResultHandler<WeatherReport> {

    public WeatherReport getReport() {
        return getResult();
    }

}
