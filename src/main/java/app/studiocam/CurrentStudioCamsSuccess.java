package app.studiocam;

import it.onair.suedtirol1.business.entity.CurrentStudioCams;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentStudioCams.
 */
public class CurrentStudioCamsSuccess extends CachedResultHandler<CurrentStudioCams> {

    public CurrentStudioCams getStudioCams() {
        return getResult();
    }

}
