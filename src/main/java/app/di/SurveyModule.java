/*
 * Creates a new SurveyPresenterImpl on every call, passing the event bus, preference store and
 * request sender in that order.
 */
package app.di;

import api.RequestSender;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.survey.SurveyPresenter;
import it.onair.suedtirol1.ui.survey.SurveyPresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class SurveyModule {

    SurveyPresenter surveyPresenter(EventBus eventBus, AppPreferences store, RequestSender service) {
        return new SurveyPresenterImpl(eventBus, store, service);
    }
}
