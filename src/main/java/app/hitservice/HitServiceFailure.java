package app.hitservice;

import it.onair.suedtirol1.business.entity.HitServiceResult;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with HitServiceResult.
 */
public class HitServiceFailure extends ErrorHandler<HitServiceResult> {
}
