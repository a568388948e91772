/*
 * Exercises the survey screen under Robolectric on top of `FormsTestCase`. A guest is asked to
 * register. A logged-in user opens the survey from the drawer, submits with nothing chosen and
 * sees the failure dialog, then picks the two allowed choices, submits, and sees the result
 * percentages; after an app restart the drawer leads to the same results. A third test covers a
 * choice's full-screen image and its audio. There, `ShadowMediaPlayer` media info sets the clip
 * length and buffering delay. `main` holds the current activity and is replaced on restart.
 */
package it.onair.suedtirol1.ui.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import app.survey.SurveyResultsEvent;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.FormsTestCase;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.contest.ContestAnswerFailureDialogFragment;
import it.onair.suedtirol1.ui.contest.ContestAnswerSuccessDialogFragment;
import it.onair.suedtirol1.ui.survey.adapter.ResultAdapter;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class SurveyTest extends FormsTestCase {

    /**
     * Set by `openSurvey` and replaced by `restartApp`, so `waitForSurveyItem` and later lookups
     * go to the activity now running.
     */
    private MainActivity main;

    /** A logged-in user opens the survey of the running advertising from the drawer. */
    private SurveyFragment openSurvey(String name) {
        main = startLoggedIn(name + "@example.org", null);
        waitForSurveyItem();
        SurveyFragment form = open(main, R.id.nav_survey, SurveyFragment.class);
        // `row()` needs a bound holder at each position it is asked for, so all three choice rows
        // must exist before the tests start tapping.
        waitFor("the choices", () -> form.listChoices.getChildCount() == 3);
        return form;
    }

    /** For a logged-in user the item shows once the app has asked whether the survey is answered. */
    private void waitForSurveyItem() {
        waitFor("the survey item", () -> ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_survey).isVisible());
    }

    /**
     * Works only for positions currently laid out; for others `findViewHolderForAdapterPosition`
     * returns null and this throws a `NullPointerException`.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(View row, int id) {
        return ((CompoundButton) row.findViewById(id)).isChecked();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void guestIsAskedToRegister() {
        assertRegistrationAsked(startApp(), R.id.nav_survey, SurveyRequiresRegistrationDialogFragment.class);
    }

    @Test
    public void choosesUpToTheMaximumAndSeesTheResults() {
        SurveyFragment form = openSurvey("hans");
        RecyclerView list = form.listChoices;
        assertEquals("Welcher Song ist dein Sommerhit?", form.txtDescription.getText().toString());
        assertEquals("Bis zu 2 Antworten möglich", form.txtMaxChoices.getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.chk_choice).getVisibility());

        // Nothing chosen: the server refuses the answer.
        tap(form.cbAgbAccept);
        tap(form.btnSubmit);
        press(dialog(main, ContestAnswerFailureDialogFragment.class), DialogInterface.BUTTON_POSITIVE);

        // With two choices allowed, rows 0 and 1 reach the maximum and row 2 is disabled.
        // Untapping row 1 frees a slot and re-enables row 2. Tapping row 1 again restores the pair
        // 0 and 1 that is then submitted.
        tap(row(list, 0));
        tap(row(list, 1));
        assertFalse(row(list, 2).isEnabled());
        tap(row(list, 1));
        assertTrue(row(list, 2).isEnabled());
        tap(row(list, 1));
        assertTrue(checked(row(list, 0), R.id.chk_choice) && checked(row(list, 1), R.id.chk_choice));
        tap(form.btnSubmit);

        AlertDialog done = dialog(main, ContestAnswerSuccessDialogFragment.class);
        assertEquals("Danke! So hat unser Publikum abgestimmt.", message(done));
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertResults(main);

        // Started again, the app learns that the survey is answered and loads its results; the
        // drawer item then opens them.
        main = restartApp();
        waitForSurveyItem();
        // The drawer is used only once a `SurveyResultsEvent` has been posted after the restart.
        waitFor("the results", () -> lastPosted(main, SurveyResultsEvent.class));
        main.navigateToItem(R.id.nav_survey);
        assertResults(main);
    }

    private static void assertResults(MainActivity main) {
        SurveyResultsFragment results = shown(main, SurveyResultsFragment.class);
        RecyclerView list = results.listChoices;
        // The percentages can be filled after the rows appear, so the wait also requires row 2's
        // number text; a check on the child count alone could read empty texts.
        waitFor("the percentages", () -> list.getChildCount() == 3 && !text(row(list, 2), R.id.number).isEmpty());
        assertEquals("Sommer am See", text(row(list, 0), R.id.title));
        // Joining the three numbers into one string lets a single assertion show all of them when
        // it fails.
        assertEquals("50 % 50 % 0 %", text(row(list, 0), R.id.number) + " " + text(row(list, 1), R.id.number)
                + " " + text(row(list, 2), R.id.number));
        assertTrue(checked(row(list, 0), R.id.radio_choice) && checked(row(list, 1), R.id.radio_choice));
        assertFalse(checked(row(list, 2), R.id.radio_choice));
        // A voted row's holder reused for the row not voted for is unchecked.
        ResultAdapter.ResultViewHolder voted = (ResultAdapter.ResultViewHolder) list.findViewHolderForAdapterPosition(0);
        ((ResultAdapter) list.getAdapter()).bindViewHolder(voted, 2);
        assertFalse(voted.radioButton.isChecked());
    }

    @Test
    public void showsChoiceImagesFullScreenAndPlaysChoiceAudio() {
        SurveyFragment form = openSurvey("ida");
        RecyclerView list = form.listChoices;
        // Row 2 has no image and row 1 no audio, so their views are gone; row 0 has both and is
        // used for the rest of the test.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_play).getVisibility());

        tap(row(list, 0).findViewById(R.id.image));
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/media/choice-a.png", image.getStringExtra("EXTRA_IMAGE_URL"));
        // The captured intent is replayed into a real `ImageFullscreenActivity`, so the title it
        // shows is checked as well as the URL extra.
        ImageFullscreenActivity fullScreen = Robolectric.buildActivity(ImageFullscreenActivity.class, image).setup().get();
        assertEquals("Sommer am See", fullScreen.toolbar.getTitle().toString());

        String audio = "http://127.0.0.1:18080/media/choice-a.wav?sec=15";
        // `MediaInfo(15000, 0)` registers a 15 s clip that prepares with no delay. After 16 s of
        // looper time playback has completed and the icon is back to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(15000, 0));
        tap(row(list, 0).findViewById(R.id.btn_play));
        assertEquals(R.drawable.ic_news_pause, icon(row(list, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(R.drawable.ic_news_play, icon(row(list, 0)));
        // A second tap right after the first leaves the button on its play icon again.
        tap(row(list, 0).findViewById(R.id.btn_play));
        tap(row(list, 0).findViewById(R.id.btn_play));
        assertEquals(R.drawable.ic_news_play, icon(row(list, 0)));

        // A source that takes 3 s to buffer does not hold up the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(15000, 3000));
        // `SystemClock` is Robolectric's simulated clock. A gap under 3000 ms means the tap
        // returned before the 3000 ms preparation delay registered just above had run.
        long tapped = SystemClock.uptimeMillis();
        tap(row(list, 0).findViewById(R.id.btn_play));
        assertTrue(SystemClock.uptimeMillis() - tapped < 3000);
    }

    private static int icon(View row) {
        // Idling first lets any posted icon change run before the button's drawable is read;
        // `getCreatedFromResId` gives the drawable resource it was made from.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(((ImageButton) row.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }
}
