package app.contest;

import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with SimpleResult.
 */
public class ContestVideoUploadFailure extends ErrorHandler<SimpleResult> {
}
