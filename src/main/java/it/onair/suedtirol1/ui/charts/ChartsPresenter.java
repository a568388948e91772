/*
 * Charts presenter: the screen lifecycle calls plus attaching the view it drives.
 */
package it.onair.suedtirol1.ui.charts;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface ChartsPresenter extends ScreenLifecycle {

    void attachView(ChartsView chartsView);

}
