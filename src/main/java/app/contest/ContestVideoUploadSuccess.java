package app.contest;

import it.onair.suedtirol1.business.entity.ContestAnswer;
import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed SimpleResult and the contestAnswer it was requested for.
 */
public class ContestVideoUploadSuccess extends CachedResultHandler<SimpleResult> {

    private ContestAnswer contestAnswer;

    public ContestVideoUploadSuccess(ContestAnswer contestAnswer) {
        this.contestAnswer = contestAnswer;
    }

    public ContestAnswer getContestAnswer() {
        return contestAnswer;
    }

}
