/*
 * Contract for the survey screen's presenter: attach a view, submit answers, and follow the
 * show/hide lifecycle.
 */
package it.onair.suedtirol1.ui.survey;

import it.onair.suedtirol1.business.entity.Survey;
import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface SurveyPresenter extends ScreenLifecycle {

    void attachView(SurveyView view);

    void submitSurvey(Survey survey);

}
