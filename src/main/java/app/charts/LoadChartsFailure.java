package app.charts;

import it.onair.suedtirol1.business.entity.Charts;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with Charts.
 */
public class LoadChartsFailure extends ErrorHandler<Charts> {
}
