package app.program;

import it.onair.suedtirol1.business.entity.CurrentProgram;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with CurrentProgram.
 */
public class CurrentProgramFailure extends ErrorHandler<CurrentProgram> {
}
