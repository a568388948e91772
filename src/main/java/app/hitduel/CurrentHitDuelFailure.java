package app.hitduel;

import it.onair.suedtirol1.business.entity.CurrentHitDuel;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with CurrentHitDuel.
 */
public class CurrentHitDuelFailure extends ErrorHandler<CurrentHitDuel> {
}
