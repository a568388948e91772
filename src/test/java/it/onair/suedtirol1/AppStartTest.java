/*
 * Checks that a fresh start lands on the visible on-air fragment, which is found by its nav id
 * used as the tag. Its current-song row must show the title and artist of the present song from
 * the sticky songs event.
 */
package it.onair.suedtirol1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.songs.CurrentSongsSuccess;

import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.onair.OnAirFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppStartTest extends OnAirTestCase {

    @Test
    public void startsToTheOnAirScreen() {
        start();
        Fragment onAir = waitFor("the on-air screen", () -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_onair)));
        assertTrue(onAir instanceof OnAirFragment && onAir.isVisible());
        // Waits on the bus, not the screen, so the expected values come from what the app actually
        // received.
        Song song = waitFor("the songs", () -> bus.getStickyEvent(CurrentSongsSuccess.class)).getSongs().getPresent();
        View row = onAir.requireView().findViewById(R.id.currentSongView);
        // The row fills after the event arrives, so the title is polled rather than asserted at
        // once.
        waitFor("the current song's row", () -> song.getTitle().equals(text(row, R.id.subtitle)));
        assertEquals(song.getArtist(), text(row, R.id.middletitle));
        // a device with Play services: no dialog asks for them
        assertNull(ShadowDialog.getLatestDialog());
    }
}
