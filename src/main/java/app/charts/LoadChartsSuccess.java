package app.charts;

import it.onair.suedtirol1.business.entity.Charts;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed Charts.
 */
public class LoadChartsSuccess extends CachedResultHandler<Charts> {

    public Charts getCharts() {
        return getResult();
    }

}
