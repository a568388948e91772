package app.hitduel;

import it.onair.suedtirol1.business.entity.CurrentHitDuel;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentHitDuel.
 */
public class CurrentHitDuelSuccess extends CachedResultHandler<CurrentHitDuel> {

    public CurrentHitDuel getResponse() {
        return getResult();
    }

}
