/*
 * Tests the hit service search. The first test picks a date and time, runs the search, checks the
 * result screen and opens a song from it. The second checks that the search button comes back when
 * the API server is down. openHitService runs before each test: it starts the app, navigates to
 * the search screen and keeps that screen's root view in search for both tests. The second test
 * stops the shared server and restarts it on the same port in a finally block, so later tests can
 * still reach it.
 */
package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import apistub.ApiStubServer;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.hitservice.HitServiceFragment;
import it.onair.suedtirol1.ui.hitservice.results.HitServiceResultFragment;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;

import java.net.URI;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HitServiceTest extends ContentTestCase {

    private MainActivity main;
    private View search;

    @Before
    public void openHitService() {
        main = startApp();
        main.navigateToItem(R.id.nav_hitservice);
        search = screen(main, HitServiceFragment.class).getView();
    }

    @Test
    public void aSearchByDateAndTimeShowsTheSongsThenAndOpensOne() {
        // Length in days of the window the date picker allows, read from an integer resource.
        int days = app().getResources().getInteger(R.integer.hitservice_interval);
        tap(search.findViewById(R.id.date));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Days from the interval back to today can be picked.
        long latest = datePicker.getDatePicker().getMaxDate();
        assertTrue(Math.abs(System.currentTimeMillis() - latest) < 60000);
        assertTrue(Math.abs(latest - datePicker.getDatePicker().getMinDate() - Duration.ofDays(days).toMillis()) < 1000);
        Calendar day = Calendar.getInstance();
        // Yesterday, one day back inside the window, is the date the search uses.
        day.add(Calendar.DAY_OF_MONTH, -1);
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The field shows the picked date in dd.MM.yyyy form, so the same Calendar is formatted to
        // compare.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(day.getTime()), text(search, R.id.date));

        tap(search.findViewById(R.id.time));
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(12, 0);
        tap(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("12:00", text(search, R.id.time));

        Button button = search.findViewById(R.id.searchButton);
        // performClick returns true only when a listener handled the click. Right after it the
        // button is disabled and shows the progress text while the search runs.
        assertTrue(button.performClick());
        assertFalse(button.isEnabled());
        assertEquals(app().getString(R.string.hitservice_searchprogresstext), button.getText().toString());
        View results = screen(main, HitServiceResultFragment.class).getView();
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(day.getTime()) + " um 12:00 Uhr",
                text(results, R.id.hitservice_result_date));
        // Once the result screen is shown, the button is enabled again with its normal search
        // text.
        assertTrue(button.isEnabled());
        assertEquals(app().getString(R.string.hitservice_search_string), button.getText().toString());

        ListView list = results.findViewById(R.id.listView);
        // The song is taken from position 1, and only after more than two rows exist and its
        // subtitle is filled, so its artist and title have been bound.
        View first = whileTimePasses("the songs", () -> list.getChildCount() > 2 && text(list.getChildAt(1), R.id.subtitle).length() > 0
                ? list.getChildAt(1) : null);
        tapRow(list, 1);
        View detail = screen(main, MusicDetailFragment.class).getView();
        // The detail screen's artist and title must match the row's middle title and subtitle.
        assertEquals(text(first, R.id.middletitle), text(detail, R.id.artist));
        assertEquals(text(first, R.id.subtitle), text(detail, R.id.title));
    }

    @Test
    public void theSearchButtonComesBackWhenTheSearchFails() {
        // The port is read from the API URL before stopping, so the server can be restarted at the
        // same address.
        int port = URI.create(app().getString(R.string.api_url)).getPort();
        server.stop();
        Button button = search.findViewById(R.id.searchButton);
        try {
            tap(button);
            // With the server stopped, the request fails. The button stays disabled while it runs
            // and must turn enabled again after the failure.
            assertFalse(button.isEnabled());
            whileTimePasses("the failure", button::isEnabled);
            assertEquals(app().getString(R.string.hitservice_search_string), button.getText().toString());
        } finally {
            // Restarting in finally leaves the shared server field holding a running server with
            // the same credentials and data folder, even when an assertion above fails.
            server = ApiStubServer.start(port, app().getString(R.string.api_username), app().getString(R.string.api_password),
                    app().getString(R.string.app_identifier), Path.of("stubs/server/data"));
        }
    }
}
