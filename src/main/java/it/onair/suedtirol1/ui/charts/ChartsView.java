/*
 * Callbacks the charts presenter uses to update the screen.
 */
package it.onair.suedtirol1.ui.charts;

import it.onair.suedtirol1.business.entity.Charts;

public interface ChartsView {
    public void showCharts(Charts charts);

    public void hideLoading();
}
