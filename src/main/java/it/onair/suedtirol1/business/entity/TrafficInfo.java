/*
 * Describes one traffic message with text, icon, position as latitude and longitude strings,
 * radius, type, uid, status and expiry. isActual compares the expiration string with the current
 * time. The shown flag, set by setShown, lets PushedTrafficInfo skip messages already displayed.
 * The status and type constants name values found in those fields.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TrafficInfo extends BaseUrlEntity {
    public static final String STATUS_DELETED = "delete";
    public static final String STATUS_NEW = "new";
    public static final String STATUS_UPDATE = "update";
    public static final String STATUS_RECYCLE = "recycle";

    public static final int TYPE_EXTERNAL = 0;
    public static final int TYPE_OWN = 1;

    private String description;
    private String expirationDate;
    private String icon;
    private String latitude;
    private String longitude;
    /**
     * PushedTrafficInfo compares this against Location.distanceTo, so it is treated as metres
     * there.
     */
    private int radius;
    private String status;
    private String title;
    private int type;
    private int uid;
    /**
     * Local flag only: it starts false, and setShown can turn it on but nothing turns it off.
     */
    private boolean shown = false;

    public String getDescription() {
        return description;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Resolved through prependBaseUrl with a Context on each call; the raw icon path is not
     * exposed.
     */
    public String getIcon(Context context) {
        return prependBaseUrl( context,icon);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    /**
     * True while now is at or before the expiry instant. An unparsable expiration is reported to
     * Crashlytics and counts as expired.
     */
    public boolean isActual() {

        try {
            Calendar calendar = Calendar.getInstance();
            long currentMillis = calendar.getTimeInMillis();
            // The pattern expects a numeric zone offset such as +0100 after the seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            Date date = sdf.parse(getExpirationDate());
            long expirationDateMillis = date.getTime();
            if (currentMillis <= expirationDateMillis) {
                return true;
            }
        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public void setShown() {
        this.shown = true;
    }

    public boolean wasShown() {
        return this.shown;
    }
}
