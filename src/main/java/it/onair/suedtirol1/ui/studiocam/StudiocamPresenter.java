/*
 * Combines ScreenLifecycle's onShow and onHide with setView, which names the view to update.
 */
package it.onair.suedtirol1.ui.studiocam;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface StudiocamPresenter extends ScreenLifecycle {

    void setView(StudiocamView view);
}
