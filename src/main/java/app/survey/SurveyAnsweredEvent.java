package app.survey;

import it.onair.suedtirol1.business.entity.SimpleResult;
import it.onair.suedtirol1.business.entity.SurveyAnswer;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SimpleResult and the response it was requested for.
 */
public class SurveyAnsweredEvent extends CachedResultHandler<SimpleResult> {

    private SurveyAnswer response;

    public SurveyAnsweredEvent(SurveyAnswer response) {
        this.response = response;
    }

    public SurveyAnswer getResponse() {
        return response;
    }

}
