/*
 * Builds a new SurveyResultsPresenterImpl on every call; unlike the survey presenter, it needs
 * only the event bus.
 */
package app.di;

import it.onair.suedtirol1.ui.survey.SurveyResultsPresenter;
import it.onair.suedtirol1.ui.survey.SurveyResultsPresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class SurveyResultsModule {

    SurveyResultsPresenter surveyResultsPresenter(EventBus eventBus) {
        return new SurveyResultsPresenterImpl(eventBus);
    }
}
