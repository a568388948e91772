package app.survey;

import it.onair.suedtirol1.business.entity.SurveyResult;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with SurveyResult.
 */
public class SurveyResultsFailure extends ErrorHandler<SurveyResult> {
}
