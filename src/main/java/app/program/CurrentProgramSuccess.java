package app.program;

import it.onair.suedtirol1.business.entity.CurrentProgram;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentProgram.
 */
public class CurrentProgramSuccess extends CachedResultHandler<CurrentProgram> {

    public CurrentProgram getProgram() {
        return getResult();
    }

}
