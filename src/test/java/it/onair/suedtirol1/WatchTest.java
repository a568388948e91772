/*
 * Checks the app's exchange with a paired watch. PairedWatch records each message the app sends as
 * "node path payload". Taps on the on-air play button must tell the watch the new state. Messages
 * from the watch (a status request, a toggle) are handed to the app's listener service on a thread
 * of their own and must be answered or acted on. Whether the radio plays is read from the player
 * inside the running RadioStreamService.
 */
package it.onair.suedtirol1;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PairedWatch;

import it.onair.suedtirol1.business.networking.background.service.SyncSongService;
import it.onair.suedtirol1.business.player.RadioStreamService;
import it.onair.suedtirol1.business.watch.WatchEventService;
import it.onair.suedtirol1.business.watch.WatchListenerService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class WatchTest extends OnAirTestCase {

    @After
    public void unpair() {
        // Ends the pairing after each test, so what one test connected and received does not reach
        // the next.
        PairedWatch.disconnect();
    }

    private static boolean playing() {
        RadioStreamService radio = Device.running(RadioStreamService.class);
        // No running radio service means no player; the player field is private and is read by
        // reflection.
        SimpleExoPlayer player = radio == null ? null : ReflectionHelpers.getField(radio, "player");
        // Ready alone is not enough: a paused player stays in STATE_READY with playWhenReady
        // false.
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /** Each play is told twice (asked, then playing), each from a thread of its own: waits for both. */
    private static void awaitTold(String message, long times) {
        // Counts exact matches and waits for equality, not for at least: after a second play the
        // count is four, two per play.
        waitFor(message + " " + times + " times on the watch", () -> PairedWatch.received().stream()
                .filter(("watch-1 /stream " + message)::equals).count() == times);
    }

    private static void awaitLast(String message) {
        waitFor(message + " on the watch", () -> {
            List<String> received = PairedWatch.received();
            // Only the newest message counts, so if a started message arrives after stopped, this
            // wait goes on.
            return !received.isEmpty() && received.get(received.size() - 1).equals("watch-1 /stream " + message);
        });
    }

    /** The watch sends a message, which Play services hands to the app's listener on its own thread. */
    private static void fromWatch(String payload) throws InterruptedException {
        WatchListenerService listener = Robolectric.buildService(WatchListenerService.class).create().get();
        // Request id, path and source node are fixed; the payload is encoded with the platform's
        // default charset, as String.getBytes does without one.
        Thread delivery = new Thread(() -> listener.onMessageReceived(new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return "/stream";
            }

            @Override
            public byte[] getData() {
                return payload.getBytes();
            }

            @Override
            public String getSourceNodeId() {
                return "watch-1";
            }
        }), "WearableListenerService");
        delivery.start();
        // Joining makes the listener finish its handling before fromWatch returns.
        delivery.join();
    }

    /** The watch asks for the state, once the app's own messages have arrived: the answer is the one message it gets. */
    private static String status() throws InterruptedException {
        // One second lets the app's own earlier messages arrive first, so the count taken next
        // leaves them out.
        Thread.sleep(1000);
        int before = PairedWatch.received().size();
        fromWatch("ACTION:status");
        List<String> received = PairedWatch.received();
        // Exactly one new message, the answer, must have arrived, and it sits at index before.
        assertEquals(before + 1, received.size());
        return received.get(before);
    }

    @Test
    public void theWatchIsToldPlayAndPauseAndItsStatusAndToggleMessagesAreAnswered() throws Exception {
        PairedWatch.connect("watch-1");
        start();
        View current = main.findViewById(R.id.currentSongView);
        waitFor("the current song", () -> text(current, R.id.subtitle).length() > 0);
        current.findViewById(R.id.playButton).performClick();
        waitFor("the radio to play", WatchTest::playing);
        awaitTold("STATE:started", 2);
        current.findViewById(R.id.playButton).performClick();
        awaitLast("STATE:stopped");

        assertEquals("watch-1 /stream STATE:stopped", status());
        fromWatch("ACTION:toggle");
        waitFor("the radio to play", WatchTest::playing);
        // The toggle must also leave SyncSongService running with its syncType field, read by
        // reflection, at APPINVISIBLE_TYPE.
        waitFor("the player-running sync", () -> Device.running(SyncSongService.class) != null
                && "APPINVISIBLE_TYPE".equals(ReflectionHelpers.getField(Device.running(SyncSongService.class), "syncType")));
        // Four: two from the first play and two from this one.
        awaitTold("STATE:started", 4);
        assertEquals("watch-1 /stream STATE:started", status());
        fromWatch("ACTION:toggle");
        waitFor("the radio to pause", () -> !playing());
        awaitLast("STATE:stopped");
    }

    @Test
    public void beforeAndroidOTheWorkOfTheStartIsHandledAndEndsTheService() {
        NetworkStatusTest.startedBeforeAndroidO(WatchEventService.class);
    }
}
