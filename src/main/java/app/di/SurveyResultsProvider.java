/*
 * Returns SurveyResultsModule's results presenter for the given event bus, rejecting a null module
 * result with NullPointerException.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.survey.SurveyResultsPresenter;
import org.greenrobot.eventbus.EventBus;

public final class SurveyResultsProvider {
    public static SurveyResultsPresenter provide(SurveyResultsModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.surveyResultsPresenter(eventBus));
    }
}
