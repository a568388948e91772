package app.account;

import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SimpleResult and the userHash it was requested for.
 */
public class ProfileImageUploadSuccess extends CachedResultHandler<SimpleResult> {

    private String userHash;

    public ProfileImageUploadSuccess(String userHash) {
        this.userHash = userHash;
    }

    public String getUserHash() {
        return userHash;
    }

}
