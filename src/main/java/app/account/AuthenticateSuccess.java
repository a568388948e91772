package app.account;

import it.onair.suedtirol1.business.entity.UserHashResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed UserHashResult.
 */
public class AuthenticateSuccess extends CachedResultHandler<UserHashResult> {

    public UserHashResult getResponse() {
        return getResult();
    }

}
