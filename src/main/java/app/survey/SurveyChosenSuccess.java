package app.survey;

import it.onair.suedtirol1.business.entity.SurveyChosen;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SurveyChosen.
 */
public class SurveyChosenSuccess extends CachedResultHandler<SurveyChosen> {

    public SurveyChosen getResponse() {
        return getResult();
    }

}
