/*
 * Presenter for the on-air screen: lifecycle callbacks plus a view setter.
 */
package it.onair.suedtirol1.ui.onair;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface OnAirPresenter extends ScreenLifecycle {
    void setView(OnAirView view);
}
