/*
 * Callbacks the presenter uses to show the duel, progress and each vote outcome.
 */
package it.onair.suedtirol1.ui.hitduel;

import it.onair.suedtirol1.business.entity.CurrentHitDuel;

public interface HitDuelView {

    void showDuel(CurrentHitDuel.HitDuel hitduel);

    void showVoteFailure();

    void showVoteNotFound();

    void showAlreadyVoted();

    void hideProgress();

    void showProgress();

    void onVoteSuccess();
}
