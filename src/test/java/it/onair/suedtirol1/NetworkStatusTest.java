/*
 * Tests how the app reacts to losing and regaining the connection. The device's state is faked
 * through the connectivity shadow's active network, with the connectivity broadcast for announced
 * changes; tests then wait on fragments found by tag and visible, or on events the app's bus
 * delivers. Offline the app must show its no-network screen and dialog, except on screens allowed
 * offline, and come back with a screen and a new sync once connected.
 */
package it.onair.suedtirol1;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.content.NewsSuccess;
import app.event.OfflineEvent;
import app.songs.CurrentSongsSuccess;

import it.onair.suedtirol1.business.entity.CurrentSongs;
import it.onair.suedtirol1.business.networking.status.NetworkStatusService;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.nonetwork.NoNetworkDialogFragment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class NetworkStatusTest extends OnAirTestCase {

    /**
     * Only changes what getActiveNetworkInfo returns, a connected Wi-Fi network or null, without
     * telling the app; the periodic-check test uses it alone so the app must discover the return
     * by itself.
     */
    private static void network(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The device's connection changes, and Android tells the app by its broadcast. */
    private static void connected(boolean connected) {
        network(connected);
        // The extra is the inverse of the state, so going offline sends EXTRA_NO_CONNECTIVITY as
        // true.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
    }

    /**
     * Null unless a fragment has this tag and is visible, so its result can be waited on until the
     * screen appears.
     */
    private Fragment shown(String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /**
     * The dialog, tagged with its class name, needs only to be added, while the no-network screen
     * must also be visible.
     */
    private boolean noNetworkShown() {
        return shown("NO_NETWORK_FRAGMENT_TAG") != null
                && main.getSupportFragmentManager().findFragmentByTag(NoNetworkDialogFragment.class.getName()) != null;
    }

    @Test
    public void losingTheConnectionShowsTheNoNetworkScreenAndItsReturnTheScreenAgainAndTheSync() {
        start();
        String onAir = String.valueOf(R.id.nav_onair);
        waitFor("the on-air screen", () -> shown(onAir));
        waitFor("the data sync", () -> bus.getStickyEvent(NewsSuccess.class));
        connected(false);
        waitFor("the no-network screen and dialog", this::noNetworkShown);

        // Registered only now, its count starts at zero and so counts only news results, cache
        // hits included, delivered after reconnecting.
        Loads loads = new Loads(NewsSuccess.class);
        bus.register(loads);
        connected(true);
        waitFor("the on-air screen again", () -> shown(onAir) != null && shown("NO_NETWORK_FRAGMENT_TAG") == null);
        waitFor("the sync again", () -> loads.count.get() > 0);
    }

    @Test
    public void screensAllowedOfflineStayAndAScreenAskedForOfflineComesWithTheConnection() {
        start();
        main.navigateToItem(R.id.nav_about);
        waitFor("the about screen", () -> shown(String.valueOf(R.id.nav_about)));
        connected(false);
        waitFor("the offline state", () -> bus.getStickyEvent(OfflineEvent.class));
        // A second for the app to react to the offline event; had it replaced the about screen,
        // the assertions below would catch it.
        pass(Duration.ofSeconds(1));
        assertTrue(shown(String.valueOf(R.id.nav_about)) != null);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(NoNetworkDialogFragment.class.getName()));

        // Asked for while offline, the news screen gives way to the no-network screen and comes
        // only once connected.
        main.navigateToItem(R.id.nav_news);
        waitFor("the no-network screen", () -> shown("NO_NETWORK_FRAGMENT_TAG"));
        connected(true);
        waitFor("the news screen", () -> shown(String.valueOf(R.id.nav_news)) != null && shown("NO_NETWORK_FRAGMENT_TAG") == null);
    }

    @Test
    public void losingTheConnectionOnASongDetailShowsTheNoNetworkScreenAndItsReturnTheScreenBeneath() {
        start();
        CurrentSongs songs = waitFor("the songs", () -> bus.getStickyEvent(CurrentSongsSuccess.class)).getSongs();
        waitFor("the current song", () -> shows(main.findViewById(R.id.currentSongView), songs.getPresent().getTitle()));
        main.findViewById(R.id.currentSongView).performClick();
        waitFor("the song detail", () -> shown(MusicDetailFragment.class.getName()));
        connected(false);
        waitFor("the no-network screen and dialog", this::noNetworkShown);
        // After the connection returns, what comes back is the on-air screen beneath the detail.
        connected(true);
        String onAir = String.valueOf(R.id.nav_onair);
        waitFor("the on-air screen again", () -> shown(onAir) != null && shown("NO_NETWORK_FRAGMENT_TAG") == null);
    }

    /**
     * Live threads named "Network Thread", taken as the threads of the app's connection checks.
     */
    private static List<Thread> checkThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("Network Thread"))
                .collect(Collectors.toList());
    }

    @Test
    public void whileOfflineTheAppChecksAgainAndSoFindsTheConnectionBackAndEachCheckEndsItsThread() {
        // A snapshot before starting, so the final wait asks only that every check thread started
        // during the test has ended.
        List<Thread> before = checkThreads();
        start();
        String onAir = String.valueOf(R.id.nav_onair);
        waitFor("the on-air screen", () -> shown(onAir));
        Loads checks = new Loads(OfflineEvent.class);
        bus.register(checks);
        // Two offline periods in a row, each lasting five of the checks (2 s apart) that find the device offline.
        for (int period = 1; period <= 2; period++) {
            connected(false);
            waitFor("the no-network screen and dialog", this::noNetworkShown);
            // The count is never reset, so the targets are cumulative: 5 checks in the first
            // period, 10 by the end of the second.
            int offline = 5 * period;
            whileTimePasses("five checks while offline", () -> checks.count.get() >= offline);
            // No broadcast here: the return is found only by the app's own next check.
            network(true);
            waitFor("the on-air screen again", () -> shown(onAir) != null && shown("NO_NETWORK_FRAGMENT_TAG") == null);
        }
        waitFor("the checks' threads to end", () -> before.containsAll(checkThreads()));
    }

    /** Starts a service as a device before Android O does, where a JobIntentService takes its work from the start, and waits until it stops itself. */
    static <S extends Service> S startedBeforeAndroidO(Class<S> type) {
        int sdk = Build.VERSION.SDK_INT;
        // Set to Android 7.1 so the service takes its pre-O path; the finally restores the real
        // value even when building the service throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        S service;
        try {
            service = Robolectric.buildService(type, new Intent(app(), type)).create().startCommand(0, 1).get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        waitFor("its work to end the service", () -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void beforeAndroidOTheCheckAskedForIsHandledAndEndsTheService() {
        startedBeforeAndroidO(NetworkStatusService.class);
    }
}
