/*
 * Tests background syncing through the Device model of services. It covers which song-sync type
 * runs while the screen is resumed or paused, that the profile loads only once the user is logged
 * in, how CurrentSongs equality treats missing slots, and when the song sync reruns relative to
 * its next-update time. songsWithNextUpdateIn rewrites the sticky songs event to steer that
 * timing.
 */
package it.onair.suedtirol1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.account.LoadProfileSuccess;
import app.advertising.AdvertisingEvent;
import app.charts.LoadChartsSuccess;
import app.content.NewsSuccess;
import app.hitduel.CurrentHitDuelSuccess;
import app.news.CurrentNewsSuccess;
import app.program.CurrentProgramSuccess;
import app.songs.CurrentSongsSuccess;
import app.stream.CurrentStreamSuccess;
import app.studiocam.CurrentStudioCamsSuccess;
import app.traffic.TrafficInfoSuccess;
import app.weather.WeatherSuccess;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import it.onair.suedtirol1.business.entity.CurrentSongs;
import it.onair.suedtirol1.business.networking.background.service.SyncCyclicDataService;
import it.onair.suedtirol1.business.networking.background.service.SyncSongService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class BackgroundSyncTest extends OnAirTestCase {

    /**
     * Reads the service's private syncType field; gives null while no song sync is running.
     */
    private static String songSync() {
        SyncSongService sync = Device.running(SyncSongService.class);
        return sync == null ? null : ReflectionHelpers.getField(sync, "syncType");
    }

    @Test
    public void theScreenRunsTheSongAndDataSyncAndHandsOverToThePlayerRunningSyncWhenLeft() {
        start();
        // Every listed sticky result must arrive before the sync type is checked, so the first
        // sync cycles have finished.
        for (Class<?> result : new Class<?>[] {CurrentSongsSuccess.class, CurrentProgramSuccess.class, CurrentStreamSuccess.class,
                NewsSuccess.class, CurrentNewsSuccess.class, TrafficInfoSuccess.class, CurrentStudioCamsSuccess.class,
                LoadChartsSuccess.class, WeatherSuccess.class, AdvertisingEvent.class, CurrentHitDuelSuccess.class}) {
            waitFor(result.getSimpleName(), () -> bus.getStickyEvent(result));
        }
        assertEquals("APPVISIBLE_TYPE", songSync());

        // Pausing should leave only the song sync, switched to its invisible type, with the cyclic
        // data service ended.
        screen.pause();
        waitFor("the player-running song sync alone", () -> "APPINVISIBLE_TYPE".equals(songSync())
                && Device.running(SyncCyclicDataService.class) == null);
        screen.resume();
        waitFor("the screen's sync again", () -> "APPVISIBLE_TYPE".equals(songSync())
                && Device.running(SyncCyclicDataService.class) != null);
    }

    @Test
    public void theDataSyncLoadsTheProfileOnlyWhenLoggedIn() {
        start();
        waitFor("the data sync", () -> bus.getStickyEvent(WeatherSuccess.class));
        // Before logIn, the data sync has run without posting a profile.
        assertNull(bus.getStickyEvent(LoadProfileSuccess.class));
        logIn();
        // Pausing and resuming restarts the data sync, so it runs again with the logged-in state.
        screen.pause();
        screen.resume();
        LoadProfileSuccess profile = waitFor("the profile", () -> bus.getStickyEvent(LoadProfileSuccess.class));
        assertEquals("Anna", profile.getResponse().getUser().getFirstName());
    }

    @Test
    public void songsWithASlotMissingCompareByTheirTitles() {
        Gson gson = new Gson();
        // Only the present slot is filled, so equality falls back to comparing titles.
        CurrentSongs songs = gson.fromJson("{\"data\":{\"present\":{\"title\":\"Eins\"}}}", CurrentSongs.class);
        assertTrue(songs.equals(gson.fromJson("{\"data\":{\"present\":{\"title\":\"Eins\"}}}", CurrentSongs.class)));
        assertFalse(songs.equals(gson.fromJson("{\"data\":{\"present\":{\"title\":\"Zwei\"}}}", CurrentSongs.class)));
    }

    /** Posts the API's current songs again as if the next update were the given seconds ahead. */
    private void songsWithNextUpdateIn(int seconds) {
        Gson gson = new Gson();
        // Round-trips the sticky songs through a Gson tree, so only nextUpdate changes.
        JsonObject songs = gson.toJsonTree(bus.getStickyEvent(CurrentSongsSuccess.class).getSongs()).getAsJsonObject();
        songs.getAsJsonObject("data").addProperty("nextUpdate",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMAN).format(new Date(System.currentTimeMillis() + seconds * 1000L)));
        CurrentSongsSuccess success = new CurrentSongsSuccess();
        success.setResult(gson.fromJson(songs, CurrentSongs.class));
        bus.postSticky(success);
    }

    @Test
    public void theSongSyncRunsAtTheNextUpdateButNeverSoonerThanItsCycle() throws InterruptedException {
        start();
        waitFor("the first run", () -> bus.getStickyEvent(CurrentSongsSuccess.class) != null
                && bus.getStickyEvent(CurrentProgramSuccess.class) != null && bus.getStickyEvent(CurrentStreamSuccess.class) != null);
        // Lets the first run settle before the counter subscribes, so its program is not counted
        // as a later run.
        Thread.sleep(500);
        pass(Duration.ofSeconds(2));
        // The song sync's runs, counted by the program each run loads.
        Loads runs = new Loads(CurrentProgramSuccess.class);
        bus.register(runs);

        // The next update lies 10 s ahead, sooner than the cycle. Nothing runs by 28 s, and a run
        // follows by 31 s, so the cycle lies between those two times.
        songsWithNextUpdateIn(10);
        pass(Duration.ofSeconds(28));
        assertEquals(0, runs.count.get());
        pass(Duration.ofSeconds(3));
        waitFor("a run after the song cycle", () -> runs.count.get() == 1);
        // That run's songs come after its program: let them in before they are replaced below.
        Thread.sleep(500);
        pass(Duration.ofMillis(100));

        // The next update lies 90 s ahead, beyond the cycle. No run happens by 85 s, and one
        // happens by 91 s.
        songsWithNextUpdateIn(90);
        pass(Duration.ofSeconds(85));
        assertEquals(1, runs.count.get());
        pass(Duration.ofSeconds(6));
        waitFor("a run at the next update", () -> runs.count.get() == 2);
    }
}
