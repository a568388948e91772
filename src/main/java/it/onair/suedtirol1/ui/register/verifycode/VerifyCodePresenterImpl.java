/*
 * Turns the verdict from VerifyCodeFragment into events on the bus: a verified code posts
 * VerifyCodeSuccessEvent and a rejected code posts VerifyCodeFailedEvent. Subscribers to those
 * events decide what happens next.
 */
package it.onair.suedtirol1.ui.register.verifycode;

import api.RequestSender;
import app.settings.AppPreferences;
import app.event.VerifyCodeFailedEvent;
import app.event.VerifyCodeSuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class VerifyCodePresenterImpl implements VerifyCodePresenter {

    // Event Bus
    private EventBus eventBus;

    // Constructor
    public VerifyCodePresenterImpl(EventBus eventBus, RequestSender requestSender, AppPreferences appPreferences) {
        this.eventBus = eventBus;
    }

    @Override
    public void attachView(VerifyCodeView view) {
    }

    @Override
    public void onCodeVerified() {
        // A fresh event object is posted for each verified code, so repeated confirmations each
        // reach subscribers.
        eventBus.post(new VerifyCodeSuccessEvent());
    }

    @Override
    public void onCodeRejected(){
        eventBus.post(new VerifyCodeFailedEvent());
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
