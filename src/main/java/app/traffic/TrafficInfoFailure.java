package app.traffic;

import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with CurrentTrafficInfo.
 */
public class TrafficInfoFailure extends ErrorHandler<CurrentTrafficInfo> {
}
