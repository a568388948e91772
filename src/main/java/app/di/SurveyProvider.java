/*
 * Looks up SurveyModule's survey presenter, forwarding arguments in their given order and turning
 * a null result into NullPointerException.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.survey.SurveyPresenter;
import org.greenrobot.eventbus.EventBus;

public final class SurveyProvider {
    public static SurveyPresenter provide(SurveyModule module, EventBus eventBus, AppPreferences store, RequestSender service) {
        return Preconditions.checkNonNullResult(module.surveyPresenter(eventBus, store, service));
    }
}
