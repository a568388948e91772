/*
 * Success event for a UserResponse; getResponse and getProfile both return the one result stored
 * through setResult.
 */
package app.account;

import it.onair.suedtirol1.business.entity.UserResponse;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed UserResponse.
 */
public class LoadProfileSuccess extends CachedResultHandler<UserResponse> {

    public UserResponse getResponse() {
        return getResult();
    }

    public UserResponse getProfile() {
        return getResult();
    }

}
