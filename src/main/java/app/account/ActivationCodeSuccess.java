package app.account;

import it.onair.suedtirol1.business.entity.ActivationCodeResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed ActivationCodeResult.
 */
public class ActivationCodeSuccess extends CachedResultHandler<ActivationCodeResult> {

    public ActivationCodeResult getResponse() {
        return getResult();
    }

}
