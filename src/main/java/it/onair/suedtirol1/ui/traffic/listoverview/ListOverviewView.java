/*
 * Callbacks the list presenter uses to update the list screen.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;

public interface ListOverviewView {
    void hideRefreshing();
    void showTrafficInfo(CurrentTrafficInfo info);
}
