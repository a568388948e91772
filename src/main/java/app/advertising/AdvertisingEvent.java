/*
 * Success event for CurrentAdvertising; its three getters all return the same result set through
 * setResult, which stays null until then.
 */
package app.advertising;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentAdvertising.
 */
public class AdvertisingEvent extends CachedResultHandler<CurrentAdvertising> {

    public CurrentAdvertising getResponse() {
        return getResult();
    }

    public CurrentAdvertising getCurrentAdvertising() {
        return getResult();
    }

    public CurrentAdvertising getAdvertising() {
        return getResult();
    }

}
