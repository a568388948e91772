package app.account;

import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.business.entity.UserExistsResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed UserExistsResult and the user it was requested for.
 */
public class UserExistsSuccess extends CachedResultHandler<UserExistsResult> {

    private User user;

    public UserExistsSuccess(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public UserExistsResult getResponse() {
        return getResult();
    }

}
