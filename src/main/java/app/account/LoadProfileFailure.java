package app.account;

import it.onair.suedtirol1.business.entity.UserResponse;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with UserResponse.
 */
public class LoadProfileFailure extends ErrorHandler<UserResponse> {
}
