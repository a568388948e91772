package app.advertising;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with CurrentAdvertising.
 */
public class CurrentAdvertisingFailure extends ErrorHandler<CurrentAdvertising> {
}
