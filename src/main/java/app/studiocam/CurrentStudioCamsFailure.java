package app.studiocam;

import it.onair.suedtirol1.business.entity.CurrentStudioCams;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with CurrentStudioCams.
 */
public class CurrentStudioCamsFailure extends ErrorHandler<CurrentStudioCams> {
}
