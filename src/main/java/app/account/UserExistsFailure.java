package app.account;

import it.onair.suedtirol1.business.entity.UserExistsResult;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with UserExistsResult.
 */
public class UserExistsFailure extends ErrorHandler<UserExistsResult> {
}
