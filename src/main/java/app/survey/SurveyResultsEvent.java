package app.survey;

import it.onair.suedtirol1.business.entity.SurveyResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SurveyResult.
 */
public class SurveyResultsEvent extends CachedResultHandler<SurveyResult> {
}
