/*
 * Presenter contract for the traffic map: lifecycle callbacks plus view attachment.
 */
package it.onair.suedtirol1.ui.traffic.mapoverview;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface MapOverviewPresenter extends ScreenLifecycle{
    void attachView(MapOverviewView view);
}
