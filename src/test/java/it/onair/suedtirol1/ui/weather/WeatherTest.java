/*
 * UI tests for the weather screen. Each test starts the app, navigates to the weather item and
 * waits until the report header has text. The tests then read views through the main field that
 * openWeather sets. The first test checks the rendered report against fixed strings and against
 * weekdays computed from today's calendar. The second test triggers a refresh by hand and waits
 * for the spinner to stop.
 */
package it.onair.suedtirol1.ui.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.onair.suedtirol1.ScreensTestCase;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class WeatherTest extends ScreensTestCase {

    private MainActivity main;

    /**
     * Must run before text() or any other use of main, because it assigns main. The wait lambda
     * returns null until the header exists and has text, so an empty header keeps the wait going.
     */
    private TextView openWeather() {
        main = startApp();
        main.navigateToItem(R.id.nav_weather);
        return waitFor("the weather report", () -> {
            TextView header = main.findViewById(R.id.reportHeader);
            return header != null && header.getText().length() > 0 ? header : null;
        });
    }

    /**
     * Looks the child up inside the given day card, because every card reuses the same child ids,
     * such as R.id.day.
     */
    private String text(int card, int id) {
        return ((TextView) main.findViewById(card).findViewById(id)).getText().toString();
    }

    @Test
    public void forecastShowsTodayAndTheNextFourDays() {
        assertEquals("Das Wetter heute", openWeather().getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.noWeatherReportNotice).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
        // The expected subheader is built the way the screen should build it: the resource's
        // pattern, formatted for the current time in German.
        assertEquals(new SimpleDateFormat(main.getString(R.string.weather_subheader), Locale.GERMAN).format(Calendar.getInstance().getTime()),
                ((TextView) main.findViewById(R.id.subHeader)).getText().toString());
        assertEquals("heiter bis wolkig", ((TextView) main.findViewById(R.id.witterung)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.textandtemp)).getText().toString().endsWith("Gewitter. 24°"));

        int[] cards = {R.id.day0, R.id.day1, R.id.day2, R.id.day3};
        // The day is advanced before each check, so day0 is compared with tomorrow's weekday and
        // day3 with the weekday four days ahead. For example, on a Monday the cards must read
        // Dienstag to Freitag.
        Calendar day = Calendar.getInstance();
        for (int card : cards) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals(new SimpleDateFormat("EEEE", Locale.GERMAN).format(day.getTime()), text(card, R.id.day));
        }
        assertEquals("19°/22°", text(R.id.day0, R.id.hightemperature));
        assertEquals("10°/13°", text(R.id.day0, R.id.lowtemperature));
        assertEquals("85%", text(R.id.day0, R.id.probabiliy));
        Spanned footer = (Spanned) ((TextView) main.findViewById(R.id.footer)).getText();
        assertEquals("Wetterdaten: Wetterdienst", footer.toString());
        assertEquals(1, footer.getSpans(0, footer.length(), URLSpan.class).length);
    }

    @Test
    public void refreshLoadsTheReportAgainAndStopsTheSpinner() {
        openWeather();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        // get() throws if no WeatherFragment is attached, which fails the test.
        WeatherFragment weather = (WeatherFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof WeatherFragment).findFirst().get();
        // What a pull does: the spinner turns, then the listener is told.
        swipe.setRefreshing(true);
        // Called directly, as the layout would call it on a gesture. The test then passes only if
        // the reload ends by clearing the refreshing state.
        weather.onRefresh();
        waitFor("the spinner to stop", () -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
    }
}
