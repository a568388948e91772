/*
 * Carries the CurrentTrafficInfo of a successful request; getResponse and getTrafficInfo both
 * return the same getResult() value, so either name works.
 */
package app.traffic;

import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentTrafficInfo.
 */
public class TrafficInfoSuccess extends CachedResultHandler<CurrentTrafficInfo> {

    public CurrentTrafficInfo getResponse() {
        return getResult();
    }

    public CurrentTrafficInfo getTrafficInfo() {
        return getResult();
    }

}
