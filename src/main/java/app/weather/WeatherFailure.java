package app.weather;

import it.onair.suedtirol1.business.entity.WeatherReport;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with WeatherReport.
 */
public class WeatherFailure extends ErrorHandler<WeatherReport> {
}
