/*
 * Drives the traffic screen under Robolectric. The tests cover the list tab with its header, item
 * rows and footer, and the map whose visible texts are the item titles. They also cover the call
 * to the traffic center once the phone permission is given. The rest covers the radar switch: its
 * activation dialog, the location permission flow, the settings prompt on denial and the
 * confirmation before turning off. `texts` collects the visible strings of a view tree so rows and
 * the map can be compared with `ITEMS`. `dialog` picks the showing alert with a given message out
 * of all dialogs shown so far.
 */
package it.onair.suedtirol1.ui.traffic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;

import it.onair.suedtirol1.ScreensTestCase;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.networking.background.service.TrafficRadarService.LocationBackgroundService;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.traffic.dialog.RadarActivationDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class TrafficTest extends ScreensTestCase {

    /** The running items the API stand-in serves (the fourth one has expired). */
    private static final List<String> ITEMS = List.of("Stau auf der Autobahn", "Radarkontrolle", "Baustelle");

    /**
     * Set by `openTraffic`, which every test calls first.
     */
    private MainActivity main;

    private View openTraffic() {
        main = startApp();
        main.navigateToItem(R.id.nav_traffic);
        // The wait returns the radar switch itself, which the radar tests cast to `SwitchCompat`.
        return waitFor("the traffic screen", () -> main.findViewById(R.id.trafficradarswitch));
    }

    /**
     * Walks the tree depth first, so texts come out in child order and a row's title is its first
     * entry.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown dialog with that message (the start's Play services notice is one of the others). */
    static AlertDialog dialog(String message) {
        // All dialogs ever shown are searched, so only those still showing with a matching message
        // view are kept. `reduce` takes the last of them in the shown list, and the result is null
        // while none matches.
        return waitFor("the dialog \"" + message + "\"", () -> ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(android.R.id.message) != null
                        && message.equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()))
                .map(dialog -> (AlertDialog) dialog).reduce((first, last) -> last).orElse(null));
    }

    @Test
    public void listShowsTheHeaderAndOneRowPerRunningItem() {
        openTraffic();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The list sits on the second tab, index 1, which exists only once both tabs are added.
        waitFor("the tabs", () -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        ListView list = waitFor("the traffic list", () -> {
            ListView view = main.findViewById(R.id.listView);
            // More than one entry means at least one item besides the header.
            return view != null && view.getAdapter() != null && view.getAdapter().getCount() > 1 ? view : null;
        });

        ListAdapter rows = list.getAdapter();
        // The header has the publication time; the sync time row stays hidden (getsyncDate gives null).
        List<String> header = texts(rows.getView(0, null, list));
        assertEquals(2, header.size());
        // The pattern wants the pub-date label, a space, a two-digit day and month, a four-digit
        // year, "um", and an hh:mm time. `header.toString()` is the failure message.
        assertTrue(header.toString(), header.get(1).matches(main.getString(R.string.traffic_list_overview_pub_date)
                + " \\d\\d\\.\\d\\d\\.\\d{4} um \\d\\d:\\d\\d"));
        List<String> titles = new ArrayList<>();
        // Positions 1 to `ITEMS.size()` hold the items, after the header at 0.
        for (int i = 1; i <= ITEMS.size(); i++) {
            titles.add(texts(rows.getView(i, null, list)).get(0));
        }
        assertEquals(ITEMS, titles);
        // The footer with the call button follows the items.
        assertEquals(ITEMS.size() + 2, rows.getCount());
    }

    @Test
    public void mapShowsAMarkerPerItem() {
        openTraffic();
        MapView map = waitFor("the map", () -> {
            ViewGroup wrapper = main.findViewById(R.id.mapwrapper);
            // The map counts as ready once the wrapper's first child, the `MapView`, has children
            // of its own; until then the check gives null.
            return wrapper != null && wrapper.getChildCount() > 0 && ((ViewGroup) wrapper.getChildAt(0)).getChildCount() > 0
                    ? (MapView) wrapper.getChildAt(0) : null;
        });
        assertEquals(ITEMS, texts(map));
    }

    @Test
    public void callsTheTrafficCenterOnceThePhonePermissionIsGiven() {
        openTraffic();
        main.findViewById(R.id.call_traffic_info).performClick();
        // The click only requests `CALL_PHONE`; the call intent is checked after the grant is
        // reported back.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, request.requestedPermissions);

        // Granting in the shadow application first makes the permission state agree with the
        // `PERMISSION_GRANTED` result passed to the activity.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is read from the `e2e_traffic_center_phone` resource, so the test follows
        // that string.
        assertEquals("tel:" + main.getString(R.string.e2e_traffic_center_phone), call.getDataString());
    }

    @Test
    public void radarSwitchAsksForTheLocationAndStartsTheRadar() {
        SwitchCompat radar = (SwitchCompat) openTraffic();
        radar.performClick();
        // With no location permission the dialog shows the with-location body. After OK the switch
        // stays off until the permission result arrives.
        press(dialog(main.getString(R.string.traffic_radar_activiationdialog_body_with_location)), DialogInterface.BUTTON_POSITIVE);
        assertFalse(radar.isChecked());

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(started(LocationBackgroundService.class));
        // Only after the grant is the switch checked and the preference stored.
        assertTrue(radar.isChecked());
        assertTrue(preferences().isLocationNotificationsEnabled());
    }

    @Test
    public void radarDialogWithOnlyAnOkListenerShowsItsOkButton() {
        openTraffic();
        // Built directly with an OK listener and nothing for the negative button, which the
        // assertions expect to be gone.
        RadarActivationDialogFragment radar = new RadarActivationDialogFragment();
        radar.setOkListener((dialog, which) -> { });
        radar.show(main.getSupportFragmentManager(), "RADAR");
        AlertDialog shown = dialog(main.getString(R.string.traffic_radar_activiationdialog_body));
        assertEquals(View.VISIBLE, shown.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, shown.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void deniedLocationLeadsToTheAppSettings() {
        SwitchCompat radar = (SwitchCompat) openTraffic();
        radar.performClick();
        press(dialog(main.getString(R.string.traffic_radar_activiationdialog_body_with_location)), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Denial is reported without granting anything in the shadow, which leads to the settings
        // prompt.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});

        press(dialog(main.getString(R.string.traffic_rader_alertdialog_body)), DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings screen is opened for this app through a `package:` URI.
        assertEquals("package:" + main.getPackageName(), intent.getDataString());
        assertFalse(radar.isChecked());
        assertFalse(preferences().isLocationNotificationsEnabled());
    }

    @Test
    public void radarWithLocationStartsAtOnceAndIsTurnedOffAfterConfirmation() {
        // With coarse location already granted, OK starts the radar at once, with no permission
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SwitchCompat radar = (SwitchCompat) openTraffic();
        radar.performClick();
        press(dialog(main.getString(R.string.traffic_radar_activiationdialog_body)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(started(LocationBackgroundService.class));
        assertTrue(radar.isChecked());
        assertTrue(preferences().isLocationNotificationsEnabled());

        // Turning it off asks first; cancelling keeps the radar on.
        radar.performClick();
        // `BUTTON_NEGATIVE` cancels the turn-off, so switch and preference stay on.
        press(dialog(main.getString(R.string.traffic_radar_disabled_info)), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(radar.isChecked());
        assertTrue(preferences().isLocationNotificationsEnabled());

        waitFor("the click to be enabled again", () -> true);
        radar.performClick();
        press(dialog(main.getString(R.string.traffic_radar_disabled_info)), DialogInterface.BUTTON_POSITIVE);
        assertFalse(radar.isChecked());
        assertFalse(preferences().isLocationNotificationsEnabled());
        List<String> stopped = new ArrayList<>();
        // `getNextStoppedService` gives one stopped-service intent per call and null when none
        // remain. The loop drains them all, and `contains` works whatever their order.
        for (Intent service; (service = shadowOf(app()).getNextStoppedService()) != null; ) {
            stopped.add(service.getComponent().getClassName());
        }
        assertTrue(stopped.toString(), stopped.contains(LocationBackgroundService.class.getName()));
    }
}
