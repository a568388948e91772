/*
 * Checks push handling end to end. ScreensTestCase.push delivers each message to the app's
 * messaging service as Firebase would, and the tests then look at what the app did with it. That
 * is a traffic item stored in or removed from the preferences, or a dialog shown on the main
 * screen. For a new token from PlayServicesInstanceId, the token must be stored and sent to the
 * server.
 */
package it.onair.suedtirol1.business.fcm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.ScreensTestCase;
import it.onair.suedtirol1.ui.MainActivity;

import java.util.Map;

import org.junit.Test;

public class PushTest extends ScreensTestCase {

    /** A traffic item as the traffic center pushes it (all values are strings in a push). */
    public static Map<String, String> trafficItem(String uid, String status, String latitude, String longitude, String radius) {
        // Nine key-value pairs, within Map.of's limit of ten; a null argument makes Map.of throw.
        return Map.of("uid", uid, "title", "Gemeldet", "description", "Meldung " + uid, "latitude", latitude,
                "longitude", longitude, "radius", radius, "type", "1", "status", status, "expirationDate", "2999-01-01T00:00:00+0000");
    }

    private static String dialogText(MainActivity main, String tag, int id) {
        // Waits first for the fragment with that tag, then for its dialog to show, before reading
        // the text view.
        DialogFragment dialog = waitFor("the dialog " + tag, () -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag));
        waitFor("the dialog to show", () -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void trafficInfoPushIsStoredOrDeleted() {
        push("/topics/TRAFFICINFO", trafficItem("302", "new", "46.6713", "11.1525", "1000"));
        // The uid arrives as the string "302" but is looked up as the integer key 302.
        waitFor("the item to be stored", () -> preferences().getPushedTrafficInfo().getTrafficInfos().containsKey(302));
        assertEquals("Gemeldet", preferences().getPushedTrafficInfo().getTrafficInfos().get(302).getTitle());

        // The same uid with status delete removes the stored item, so the map ends empty.
        push("/topics/TRAFFICINFO", trafficItem("302", "delete", "46.6713", "11.1525", "1000"));
        waitFor("the item to be deleted", () -> preferences().getPushedTrafficInfo().getTrafficInfos().isEmpty());
    }

    @Test
    public void aNewTokenIsStoredAndTheDeviceRegistered() {
        // The new token reaches Firebase through its listeners, and Firebase then binds to the
        // messaging service; the issued token is returned.
        String token = deliverToMessagingService(PlayServicesInstanceId::issueNewToken);
        waitFor("the device registration", () -> server.device(preferences().getAndroidId()) != null);
        assertEquals(token, preferences().getPushToken());
        // The server's record for this device carries the same token as its pushId.
        assertEquals(token, server.device(preferences().getAndroidId()).get("pushId").getAsString());
    }

    @Test
    public void allInfoPushShowsItsDialog() {
        MainActivity main = startApp();
        push("/topics/ALLINFO", Map.of("kind", "info", "gcm.n.e", "1", "gcm.n.title", "Hinweis", "gcm.n.body", "Heute Abend live"));
        assertEquals("Heute Abend live", dialogText(main, "PUSH_DIALOG_FRAGMENT_TAG", android.R.id.message));
    }

    @Test
    public void generalMessageShowsTheHitAlarmDialog() {
        MainActivity main = startApp();
        // The general topic leads to the hit-alarm dialog tag, not the push dialog tag used for
        // ALLINFO.
        push("/topics/general", Map.of("gcm.n.e", "1", "gcm.n.title", "Hit-Alarm", "gcm.n.body", "Dein Song läuft gleich"));
        assertEquals("Dein Song läuft gleich", dialogText(main, "HIT_ALARM_DIALOG_FRAGMENT_TAG", android.R.id.message));
    }
}
