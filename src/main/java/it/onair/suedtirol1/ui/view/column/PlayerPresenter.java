/*
 * Presenter contract for a PlayerView: screen lifecycle plus view attachment.
 */
package it.onair.suedtirol1.ui.view.column;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface PlayerPresenter extends ScreenLifecycle {

    void attachView(PlayerView view);
}
