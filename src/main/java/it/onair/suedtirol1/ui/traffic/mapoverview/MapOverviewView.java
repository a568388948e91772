/*
 * Callback through which the map presenter hands new traffic info to the map screen.
 */
package it.onair.suedtirol1.ui.traffic.mapoverview;

import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;

public interface MapOverviewView {
    void showTrafficInfo(CurrentTrafficInfo info);
}
