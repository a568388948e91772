package app.account;

import it.onair.suedtirol1.business.entity.SimpleResult;
import it.onair.suedtirol1.business.entity.User;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SimpleResult and the user it was requested for.
 */
public class ProfileUpdateSuccess extends CachedResultHandler<SimpleResult> {

    private User user;

    public ProfileUpdateSuccess(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

}
