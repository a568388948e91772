/*
 * Checks the charts screen. Its list rows show place, artist, title, trend number and trend icon,
 * a pull from the top refreshes the list, and tapping position 1 opens that song's detail while
 * position 0 opens none. Recreating the activity, as a rotation does, must bring back the on-air
 * screen with no charts screen visible.
 */
package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.charts.ChartsFragment;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.onair.OnAirFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ChartsTest extends ContentTestCase {

    /** Position, artist, title, trend number and trend icon of a chart row, once its images are in. */
    private static String row(ListView list, int place) {
        // A ListView holds children only for rows on screen, so the child index is the position
        // less the first visible one.
        View row = list.getChildAt(place - list.getFirstVisiblePosition());
        ImageView cover = row.findViewById(R.id.coverimage);
        ImageView trend = row.findViewById(R.id.top_indicator);
        whileTimePasses("the images of row " + place, () -> cover.getDrawable() != null && trend.getDrawable() != null);
        return String.join("|", text(row, R.id.position), text(row, R.id.middletitle), text(row, R.id.subtitle),
                text(row, R.id.sub_indicator), app().getResources().getResourceEntryName(image(trend)));
    }

    @Test
    public void theChartsListTheirSongsRefreshAndOpenASong() {
        MainActivity main = startApp();
        main.navigateToItem(R.id.nav_charts);
        ListView list = waitFor("the charts", () -> {
            ListView charts = main.findViewById(R.id.listView);
            // More than three children means the rows have been laid out.
            return charts != null && charts.getChildCount() > 3 ? charts : null;
        });
        assertEquals("1|Marco Rinaldi|Lichter der Stadt|1|ic_charts_up", row(list, 1));
        assertEquals("2|Die Talwinde|Sommer am See|1|ic_charts_down", row(list, 2));
        // Scrolling to position 6 gives that row a child once the 100 ms pass and the list lays
        // out.
        list.setSelection(6);
        pass(Duration.ofMillis(100));
        // A new entry has no trend number, so that part of the joined text is empty.
        assertEquals("6|Sofia Weger|Regen im April||ic_charts_neu", row(list, 6));
        // Back to the top, so positions 0 and 1 have children for the taps below.
        list.setSelection(0);
        pass(Duration.ofMillis(100));

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        pullDown(swipe);
        // pullDown drags from 5 to 605 pixels and lets go, which must start the refresh.
        assertTrue(swipe.isRefreshing());
        // As in NewsTest: the layout's listener is told where views are drawn.
        screen(main, ChartsFragment.class).onRefresh();
        waitFor("the refresh to end", () -> !swipe.isRefreshing());

        tapRow(list, 0);
        // Tapping position 0 opens no detail screen.
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(MusicDetailFragment.class::isInstance));
        tapRow(list, 1);
        View detail = screen(main, MusicDetailFragment.class).getView();
        assertEquals("Lichter der Stadt", text(detail, R.id.title));
        assertTrue(detail.findViewById(R.id.playButton).isShown());
    }

    @Test
    public void aRotationOnTheChartsShowsTheOnAirScreenAlone() {
        ActivityController<MainActivity> screen = launch();
        screen.get().navigateToItem(R.id.nav_charts);
        screen(screen.get(), ChartsFragment.class);
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        MainActivity main = screen.recreate().get();
        screen(main, OnAirFragment.class);
        // The charts fragment may still be in the manager, but it must not be visible.
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChartsFragment && f.isVisible()));
    }
}
