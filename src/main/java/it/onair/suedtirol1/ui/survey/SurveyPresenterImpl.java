/*
 * Drives the survey screen. On show it registers with the event bus and pushes the sticky profile
 * and the survey advertising to the view, once each. On submit it sends the answer, tagged with
 * the stored user hash. The outcome comes back as a bus event that shows either the result text or
 * an error or already-answered notice, and both outcomes hide the loading indicator. attachView
 * must run before onShow, because registration replays sticky events straight into the view.
 */
package it.onair.suedtirol1.ui.survey;

import api.RequestSender;

import app.settings.AppPreferences;

import app.account.LoadProfileSuccess;

import app.survey.SurveyAnsweredEvent;
import app.survey.SurveyChoiceFailure;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.Survey;
import it.onair.suedtirol1.business.entity.SurveyAnswer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.advertising.AdvertisingEvent;

public class SurveyPresenterImpl implements SurveyPresenter {

    private SurveyView view;
    /**
     * These flags make a replayed or repeated sticky event update the view only once per show;
     * onShow resets them.
     */
    private boolean userLoaded = false;
    private boolean advertisingLoaded = false;
    private EventBus eventBus;
    private AppPreferences sessionManager;
    private RequestSender answerService;

    public SurveyPresenterImpl(EventBus eventBus,
                               AppPreferences sessionManager,
                               RequestSender answerService) {
        this.eventBus = eventBus;
        this.sessionManager = sessionManager;
        this.answerService = answerService;
    }

    private void sendSurveyAnswer(Survey survey) {
        // The answer pairs the survey with the user hash read at submit time.
        postAnswer(new SurveyAnswer(sessionManager.getUserHash(), survey));
    }

    private void postAnswer(SurveyAnswer surveyAnswer) {
        answerService.sendSurveyAnswer(surveyAnswer);
    }

    @Override
    public void attachView(SurveyView view) {
        this.view = view;
    }

    @Override
    public void submitSurvey(Survey survey) {
        // Loading stays visible until SurveyAnsweredEvent or SurveyChoiceFailure arrives, and both
        // handlers hide it.
        view.showLoading();
        sendSurveyAnswer(survey);
    }

    @Override
    public void onShow() {
        userLoaded = false;
        advertisingLoaded = false;
        eventBus.register(this);
    }

    @Subscribe(sticky = true)
    public void on(LoadProfileSuccess event) {
        if(!userLoaded) {
            view.showUser(event.getProfile().getUser());
            userLoaded = true;
        }
    }

    @Subscribe
    public void on(SurveyChoiceFailure event) {
        // The server message is compared literally; any other message, or a null one, falls back
        // to the generic error.
        if(event.getMessage() != null && event.getMessage().equals("Choices were already made.")) {
            view.showAlreadyAnswered();
        } else {
            view.showError();
        }

        view.hideLoading();
    }

    @Subscribe
    public void on(SurveyAnsweredEvent event) {
        view.showResultText(event.getResponse().getSurvey().getResultText());
        view.hideLoading();
    }

    @Subscribe(sticky = true)
    public void on(AdvertisingEvent event) {
        CurrentAdvertising.Advertising surveyAd = event.getCurrentAdvertising().getSurvey();
        if(!advertisingLoaded && surveyAd != null) {
            view.showAdvertising(surveyAd);
            advertisingLoaded = true;
        }
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }
}
