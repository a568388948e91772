package app.contest;

import it.onair.suedtirol1.business.entity.ContestAnswer;
import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SimpleResult and the response it was requested for.
 */
public class ContestAnswerSuccess extends CachedResultHandler<SimpleResult> {

    private ContestAnswer response;

    public ContestAnswerSuccess(ContestAnswer response) {
        this.response = response;
    }

    public ContestAnswer getResponse() {
        return response;
    }

}
