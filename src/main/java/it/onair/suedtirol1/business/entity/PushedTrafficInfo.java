/*
 * Collects traffic infos in a HashMap keyed by uid, so adding one with an existing uid replaces
 * the old entry. getValidTrafficInfos keeps entries that are not yet shown and not yet expired.
 * getNearbyTrafficInfos then filters those by distance from a given location. getTrafficInfos
 * returns the backing map itself, so changes made through it affect this object.
 */
package it.onair.suedtirol1.business.entity;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushedTrafficInfo {
    private HashMap<Integer, TrafficInfo> trafficInfos = new HashMap<>();

    public void addTrafficInfo(TrafficInfo trafficInfo){
        trafficInfos.put(trafficInfo.getUid(), trafficInfo);
    }

    public List<TrafficInfo> getNearbyTrafficInfos(Location location) {
        List<TrafficInfo> nearbyTrafficInfos = new ArrayList<>();
        for (TrafficInfo trafficInfo : getValidTrafficInfos()) {
            Location checkLocation = new Location("");
            // Latitude and longitude are stored as strings and parsed on every call, so a
            // non-numeric value throws NumberFormatException out of this method.
            checkLocation.setLatitude(Double.parseDouble(trafficInfo.getLatitude()));
            checkLocation.setLongitude(Double.parseDouble(trafficInfo.getLongitude()));

            Float distance = checkLocation.distanceTo(location);
            // distanceTo returns metres, so radius is treated as metres. For example, with radius
            // 1000 an info 800 m away is included and one 1200 m away is not.
            if(distance <= trafficInfo.getRadius()) {
                nearbyTrafficInfos.add(trafficInfo);
            }
        }
        return nearbyTrafficInfos;
    }

    public HashMap<Integer, TrafficInfo> getTrafficInfos(){
        return this.trafficInfos;
    }

    public List<TrafficInfo> getValidTrafficInfos(){
        List<TrafficInfo> trafficInfos = new ArrayList<>();
        for (TrafficInfo trafficInfo : this.trafficInfos.values()) {
            // An entry is skipped once setShown has been called on it or once its expiration has
            // passed or cannot be parsed.
            if(!trafficInfo.wasShown() && trafficInfo.isActual()){
                trafficInfos.add(trafficInfo);
            }
        }
        return trafficInfos;
    }

    public boolean hasValidTrafficInfos(){
        return getValidTrafficInfos().size() > 0;

    }

    public void removeTrafficInfo(int uid){
        // An absent uid is ignored.
        if (trafficInfos.containsKey(uid)) {
            trafficInfos.remove(uid);
        }
    }

}
