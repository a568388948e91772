/*
 * Tests the traffic radar's background path with the `PlayServicesLocation` shadows installed, so
 * the radar's location client reads the platform GPS provider. Each test starts with fine location
 * granted and location notifications on. It moves the device with `deviceAt`, which advances the
 * main looper a minute and simulates a GPS fix, and pushes traffic items on the `TRAFFICINFO`
 * topic. The checks cover which items raise a notification and that the radar stops following the
 * location once no item is left. They also check that a notification tap opens the traffic screen
 * and that with the radar off a push is only stored.
 */
package it.onair.suedtirol1.ui.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import app.trafficradar.TrafficInfoChangedEvent;

import it.onair.suedtirol1.ScreensTestCase;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.fcm.PushTest;
import it.onair.suedtirol1.business.networking.background.service.TrafficRadarService.LocationBackgroundService;
import it.onair.suedtirol1.ui.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Both shadows are needed. `Client` lets the location client connect, and `FusedLocation` turns
 * its requests into `LocationManager` listeners, which `following()` inspects.
 */
@Config(shadows = {PlayServicesLocation.Client.class, PlayServicesLocation.FusedLocation.class})
public class TrafficRadarTest extends ScreensTestCase {

    @Before
    public void radarOn() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        preferences().setLocationNotificationsEnabled(true);
    }

    // Static and never reset, so it only grows. Each `deviceAt` call adds one, and each fix is
    // timed a minute after the previous one.
    private static int minutes;

    /** The device is there a minute later (the radar asks for a location every minute). */
    private static void deviceAt(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        minutes++;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Example: on the third call `minutes` is 3 and the fix is stamped 180000 ms after the
        // current wall-clock time, so no two fixes share a timestamp.
        location.setTime(System.currentTimeMillis() + minutes * 60_000L);
        // Taken from `SystemClock`, which `idleFor` has just advanced, so the fix matches the
        // simulated elapsed time.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class));
    }

    private static boolean following() {
        // True while any platform listener is registered; `FusedLocation` registers one for each
        // requested update.
        return !shadowOf(app().getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty();
    }

    @Test
    public void aPushedItemNearbyIsNotifiedAndOpensTheTrafficScreenAndTheRadarThenEnds() {
        // This fix is about 50 m from the item pushed next at (46.6713, 11.1525): 0.0003° of
        // latitude is about 33 m and 0.0005° of longitude about 38 m at this latitude.
        deviceAt(46.6710, 11.1520);
        push("/topics/TRAFFICINFO", PushTest.trafficItem("302", "new", "46.6713", "11.1525", "1000"));

        // The notification shows the item as the filtered request returns it.
        Notification shown = waitFor("the notification", () -> notifications().getNotification(402));
        assertEquals("Radarkontrolle", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, notifications().size());

        // No item is left to notify: the radar ends at the next location and no longer follows it.
        waitFor("the radar to follow the location", TrafficRadarTest::following);
        deviceAt(46.6711, 11.1521);
        waitFor("the radar to stop following the location", () -> !following());

        // A tap opens the app on the traffic screen.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.trafficradarswitch));
    }

    @Test
    public void locationUpdatesNotifyEachNearbyItemOnce() {
        // This start is more than 20 km from both items pushed next, so they are stored but
        // nothing is notified yet.
        deviceAt(46.4928, 11.3698);
        push("/topics/TRAFFICINFO", PushTest.trafficItem("302", "new", "46.6713", "11.1525", "1000"));
        push("/topics/TRAFFICINFO", PushTest.trafficItem("303", "new", "46.7176", "11.6560", "2000"));
        waitFor("both items to be stored", () -> preferences()
                .getPushedTrafficInfo().getTrafficInfos().keySet().containsAll(java.util.Set.of(302, 303)));
        waitFor("the radar to follow the location", () -> !shadowOf(app().getSystemService(LocationManager.class))
                .getLocationUpdateListeners().isEmpty());
        assertEquals(0, notifications().size());

        // About 90 m from item 303 (0.0004° of latitude and 0.001° of longitude) but roughly 39 km
        // from item 302, so only 403 is expected.
        deviceAt(46.7180, 11.6550);
        Notification shown = waitFor("the notification", () -> notifications().getNotification(403));
        assertEquals("Baustelle", shown.extras.getString(Notification.EXTRA_TITLE));
        deviceAt(46.7181, 11.6551);
        waitFor("the next location", () -> true);
        // Still one after a second fix next to item 303, so that item is not notified again.
        assertEquals(1, notifications().size());
    }

    @Test
    public void withTheRadarOffAPushIsOnlyStored() {
        // Turned off after `@Before` switched it on, and before the first fix or push.
        preferences().setLocationNotificationsEnabled(false);
        deviceAt(46.6710, 11.1520);
        push("/topics/TRAFFICINFO", PushTest.trafficItem("302", "new", "46.6713", "11.1525", "1000"));
        waitFor("the item to be stored", () -> preferences()
                .getPushedTrafficInfo().getTrafficInfos().containsKey(302));
        deviceAt(46.6711, 11.1521);
        waitFor("the next location", () -> true);
        // With the radar off, no platform listener is registered, even after a stored push and a
        // new fix.
        assertTrue(shadowOf(app().getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
        assertEquals(0, notifications().size());
    }

    @Test
    public void aTrafficChangeIsLeftWhileTheRadarHasNoPlayServicesClient() {
        // Nothing is asserted: the test passes if `onLocationEvent` on a just-created service
        // returns without throwing.
        Robolectric.buildService(LocationBackgroundService.class).create().get().onLocationEvent(new TrafficInfoChangedEvent());
    }
}
