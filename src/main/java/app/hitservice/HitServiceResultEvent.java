package app.hitservice;

import it.onair.suedtirol1.business.entity.HitServiceResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed HitServiceResult.
 */
public class HitServiceResultEvent extends CachedResultHandler<HitServiceResult> {

    /**
     * The result as a plain object; callers cast it to HitServiceResult.
     */
    public Object getPayload() {
        return getResult();
    }

}
