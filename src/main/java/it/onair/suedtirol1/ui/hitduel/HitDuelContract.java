/*
 * Presenter contract for the hit duel screen: the view attaches itself, show and hide come from
 * ScreenLifecycle, and a vote names one of two fixed candidates.
 */
package it.onair.suedtirol1.ui.hitduel;

import it.onair.suedtirol1.business.entity.CurrentHitDuel;
import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface HitDuelContract extends ScreenLifecycle {

    /**
     * Each constant's toString gives the lowercase value that the presenter sends with the vote.
     */
    enum Candidate {
        SARAH("sarah"), DANIEL("daniel");

        private String value;

        Candidate(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    void attachView(HitDuelView view);

    CurrentHitDuel.HitDuel getHitDuel();

    void vote(Candidate candidate);

}
