/*
 * Wraps a traffic-info payload: a list of items plus publication and sync timestamps kept as
 * strings. getOwnTrafficInfoAsMap filters the items by type and keys them by uid. getpubDate
 * parses the stored string on each call. The outer getters dereference data directly, so data must
 * be set before they are called.
 */
package it.onair.suedtirol1.business.entity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CurrentTrafficInfo {
    private Data data;

    public ArrayList<TrafficInfo> getItems(){
        return data.getItems();
    }

    public Map<Integer, TrafficInfo> getOwnTrafficInfoAsMap(){
        Map<Integer, TrafficInfo> trafficInfos = new HashMap<>();
        for (TrafficInfo trafficInfo : getItems()) {
            // Keeps items whose type is TYPE_OWN or 2. A later item with the same uid replaces an
            // earlier one in the map.
            if(trafficInfo.getType() == TrafficInfo.TYPE_OWN || trafficInfo.getType() == 2) {
                trafficInfos.put(trafficInfo.getUid(), trafficInfo);
            }
        }
        return trafficInfos;
    }

    public Date getpubDate(){
        return data.getpubDate();
    }

    public Date getsyncDate(){
        return null;
    }

    public class Data{
        private ArrayList<TrafficInfo> items;
        private String pubDate;
        private String syncDate;

        public ArrayList<TrafficInfo> getItems() {
            return items;
        }

        public Date getpubDate(){
            String textDate = pubDate;
            Date date = null;
            // The pattern expects a numeric zone offset such as +0200 after the seconds. A new
            // formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            try {
                date = formatter.parse(textDate);
            } catch (ParseException e) {
                // On a parse failure the exception is reported to Crashlytics and null is
                // returned. Any other exception, such as one from a null string, also yields null.
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e){

            }
            return date;
        }

    }

}
