/*
 * Presenter contract for the traffic list: screen lifecycle callbacks plus attaching the view.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface ListOverviewPresenter extends ScreenLifecycle {
    void attachView(ListOverviewView view);
}
