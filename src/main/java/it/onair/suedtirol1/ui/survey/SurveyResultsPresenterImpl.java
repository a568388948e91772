/*
 * Feeds the results screen from sticky bus events. Registering in onShow replays the latest survey
 * result and advertising, each shown at most once per show, and onHide unregisters.
 */
package it.onair.suedtirol1.ui.survey;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.SurveyResult;

import app.survey.SurveyResultsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.advertising.AdvertisingEvent;

public class SurveyResultsPresenterImpl implements SurveyResultsPresenter {

    private SurveyResultsView view;
    private boolean advertisingLoaded = false;
    private boolean resultsLoaded = false;
    private EventBus eventBus;

    public SurveyResultsPresenterImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onShow() {
        advertisingLoaded = false;
        // Resetting the flags lets the sticky events replay into the view after each return to the
        // screen.
        resultsLoaded = false;
        eventBus.register(this);
    }

    @Override
    public void attachView(SurveyResultsView view) {
        this.view = view;
    }

    @Subscribe(sticky = true)
    public void on(SurveyResultsEvent event) {
        SurveyResult result = event.getResult();
        // A null result is skipped and leaves the flag unset, so a later event that carries a
        // result is still shown.
        if(!resultsLoaded && result != null) {
            view.showResult(result);
            resultsLoaded = true;
        }
    }

    @Subscribe(sticky = true)
    public void on(AdvertisingEvent event) {
        CurrentAdvertising.Advertising surveyAd = event.getCurrentAdvertising().getSurvey();
        // Only the survey slot of the advertising is used; without it nothing is shown.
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
