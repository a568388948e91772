package app.event;

import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SimpleResult.
 */
public class DeviceRegistrationSuccess extends CachedResultHandler<SimpleResult> {
}
