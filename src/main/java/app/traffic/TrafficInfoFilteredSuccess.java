package app.traffic;

import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;
import it.onair.suedtirol1.business.entity.TrafficInfo;
import java.util.List;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentTrafficInfo and the filteredTrafficInfos it was requested for.
 */
public class TrafficInfoFilteredSuccess extends CachedResultHandler<CurrentTrafficInfo> {

    private List<TrafficInfo> filteredTrafficInfos;

    public TrafficInfoFilteredSuccess(List<TrafficInfo> filteredTrafficInfos) {
        this.filteredTrafficInfos = filteredTrafficInfos;
    }

    public List<TrafficInfo> getFilteredTrafficInfos() {
        return filteredTrafficInfos;
    }

}
