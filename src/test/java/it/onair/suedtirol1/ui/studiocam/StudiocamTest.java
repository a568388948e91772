/*
 * Drives the studio-cam screen of the running app under Robolectric. The first test opens the
 * screen from navigation and checks the four cam titles, both in adapter order and on the rows
 * laid out. It then advances the main looper by one refresh cycle and expects the first row's
 * image to be replaced. The second test checks that `posted` counts `StudiocamItem` work while the
 * screen is open and none after the activity is paused, stopped and destroyed.
 */
package it.onair.suedtirol1.ui.studiocam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.onair.suedtirol1.ScreensTestCase;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class StudiocamTest extends ScreensTestCase {

    @Test
    public void camsShowWithTheirImagesReloadedPeriodically() {
        MainActivity main = startApp();
        main.navigateToItem(R.id.nav_studiocam);
        // The check redraws frames on each try and gives null until the list has a visible first
        // row, so titles and the image are read only after the first image is in place.
        ListView list = waitFor("the cams with the first image", () -> {
            drawFrames();
            ListView view = main.findViewById(R.id.listView);
            return view != null && view.getChildCount() > 0 && view.getChildAt(0).getVisibility() == View.VISIBLE ? view : null;
        });
        List<String> expected = List.of("Studio 1", "Moderation", "Technik", "Gäste");
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter, so all four cams are checked even when fewer rows fit on
        // screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((StudiocamAdapter) list.getAdapter()).getItem(i).getTitel());
        }
        assertEquals(expected, titles);
        // The rows on screen show their cam's title (the main cam first).
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(expected.get(i), ((TextView) list.getChildAt(i).findViewById(R.id.header)).getText().toString());
        }

        ImageView image = list.getChildAt(0).findViewById(R.id.imageView);
        // A reload is detected as a different `Drawable` object in the `ImageView`, not by
        // comparing pixels.
        Drawable first = image.getDrawable();
        assertNotNull(first);
        // The period comes from the `studiocam_refresh_cycle` resource, so one cycle of looper
        // time is enough for the reload to be due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(main.getResources().getInteger(R.integer.studiocam_refresh_cycle)));
        waitFor("the image to be loaded again", () -> {
            drawFrames();
            return image.getDrawable() != first;
        });
    }

    @Test
    public void aClosedCamScreenLeavesNoImageReloadBehind() {
        ActivityController<MainActivity> screen = launch();
        screen.get().navigateToItem(R.id.nav_studiocam);
        waitFor("the cam rows", () -> {
            drawFrames();
            ListView view = screen.get().findViewById(R.id.listView);
            return view != null && view.getChildCount() > 0;
        });
        // Without a pending `StudiocamItem` task here, the zero after destroy would prove nothing.
        assertTrue(posted(StudiocamItem.class) > 0);
        screen.pause().stop().destroy();
        assertEquals(0, posted(StudiocamItem.class));
    }
}
