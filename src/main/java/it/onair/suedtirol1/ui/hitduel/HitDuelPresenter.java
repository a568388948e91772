/*
 * Mediates between the hit duel view and the request layer over an EventBus. The latest duel
 * arrives as a sticky event and is cached. A vote is sent only while a duel is cached, and success
 * or failure events become view dialogs before progress is hidden. Events arrive only between
 * onShow and onHide.
 */
package it.onair.suedtirol1.ui.hitduel;

import it.onair.suedtirol1.business.entity.CurrentHitDuel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.RequestSender;
import app.hitduel.CurrentHitDuelSuccess;
import app.hitduel.HitDuelVoteFailure;
import app.hitduel.HitDuelVoteSuccess;
import app.settings.AppPreferences;

public class HitDuelPresenter implements HitDuelContract {

    private HitDuelView view;

    private EventBus eventBus;
    private RequestSender voteApi;
    private AppPreferences userSession;

    private CurrentHitDuel.HitDuel hitDuel;

    public HitDuelPresenter(EventBus bus, RequestSender api, AppPreferences session) {
        this.eventBus = bus;
        this.voteApi = api;
        this.userSession = session;
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    @Subscribe (sticky = true)
    public void on(CurrentHitDuelSuccess event){
        // Overwritten even when the response holds no data, so a later vote reports not found
        // instead of using a stale duel.
        hitDuel  = event.getResponse().getData();
        if (hitDuel != null) {
            view.showDuel(hitDuel);
        }
    }

    @Subscribe
    public void on(HitDuelVoteFailure event){
        // Only the code HITDUEL_ALREADY_DONE gets its own dialog; a null code or any other code
        // falls to the generic failure.
        if (event.getCode() !=null && event.getCode().equals("HITDUEL_ALREADY_DONE")){
            view.showAlreadyVoted();
        } else {
            view.showVoteFailure();
        }
        view.hideProgress();
    }

    @Subscribe
    public void on(HitDuelVoteSuccess event){
        view.onVoteSuccess();
        view.hideProgress();
    }

    @Override
    public void attachView(HitDuelView view) {
        this.view = view;
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }

    @Override
    public CurrentHitDuel.HitDuel getHitDuel() {
        return hitDuel;
    }

    @Override
    public void vote(Candidate candidate) {
        // Without a cached duel, no request is sent and no progress is shown.
        if (hitDuel != null) {
            view.showProgress();
            voteApi.sendHitDuelVote(
                userSession.getUserHash()
                , userSession.getAndroidId()
                , hitDuel.getCode()
                , candidate.toString()
            );
        } else {
            view.showVoteNotFound();
        }
    }


}
