package app.event;

import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with SimpleResult.
 */
public class DeviceRegistrationFailure extends ErrorHandler<SimpleResult> {
}
