package app.survey;

import it.onair.suedtirol1.business.entity.SurveyChosen;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with SurveyChosen.
 */
public class SurveyChosenFailure extends ErrorHandler<SurveyChosen> {
}
