package app.account;

import it.onair.suedtirol1.business.entity.ActivationCodeResult;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with ActivationCodeResult.
 */
public class ActivationCodeFailure extends ErrorHandler<ActivationCodeResult> {
}
