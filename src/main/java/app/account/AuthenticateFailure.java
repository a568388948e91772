package app.account;

import it.onair.suedtirol1.business.entity.UserHashResult;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with UserHashResult.
 */
public class AuthenticateFailure extends ErrorHandler<UserHashResult> {
}
