/*
 * An empty ErrorHandler subclass bound to SimpleResult, so all of its behaviour is inherited.
 */
package app.result;

import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.ErrorHandler;

public class SongDownvoteFailure extends ErrorHandler<SimpleResult> {
}
