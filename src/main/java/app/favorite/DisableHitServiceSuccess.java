package app.favorite;

import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SimpleResult.
 */
public class DisableHitServiceSuccess extends CachedResultHandler<SimpleResult> {
}
