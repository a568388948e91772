/*
 * Drives the hit duel screen through Robolectric. The first test reaches it from the drawer, votes
 * left, returns to the on-air screen through the success dialog, and on a second visit finds a
 * right-hand vote answered with the already-voted dialog. The second test opens the screen from a
 * notification extra before any duel has loaded, then checks the not-found and failure dialogs.
 * Both share the duel helper, which hands back the screen only once a question has arrived.
 */
package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.hitduel.HitDuelAlreadyVotedDialogFragment;
import it.onair.suedtirol1.ui.hitduel.HitDuelFragment;
import it.onair.suedtirol1.ui.hitduel.HitDuelVoteFailureDialogFragment;
import it.onair.suedtirol1.ui.hitduel.HitDuelVoteNotFoundDialogFragment;
import it.onair.suedtirol1.ui.hitduel.HitDuelVoteSuccessDialogFragment;
import it.onair.suedtirol1.ui.onair.OnAirFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HitDuelTest extends ContentTestCase {

    /**
     * Returns the duel fragment's root view only after its question text is non-empty, so callers
     * never read or tap a duel that is still loading.
     */
    private static View duel(MainActivity main) {
        View duel = screen(main, HitDuelFragment.class).getView();
        waitFor("the duel", () -> text(duel, R.id.question).length() > 0);
        return duel;
    }

    @Test
    public void theCurrentDuelTakesAVoteAndThenSaysAlreadyVoted() {
        MainActivity main = startApp();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        waitFor("the duel in the drawer", () -> drawer.getMenu().findItem(R.id.nav_hitduel).isVisible());
        main.navigateToItem(R.id.nav_hitduel);
        View duel = duel(main);
        assertEquals("Welcher Song soll heute Abend laufen?", text(duel, R.id.question));
        assertEquals("Sarahs Wahl: Sommer am See", text(duel, R.id.answer_left));
        assertEquals("Daniels Wahl: Lichter der Stadt", text(duel, R.id.answer_right));

        tap(duel.findViewById(R.id.submit_left));
        AlertDialog success = dialog(main, HitDuelVoteSuccessDialogFragment.class);
        // Confirming the success dialog must lead back to the on-air screen, which screen checks
        // before the duel is opened a second time.
        tap(success.getButton(AlertDialog.BUTTON_POSITIVE));
        screen(main, OnAirFragment.class);

        // The second visit loads the duel anew, and the right-hand vote must be refused because
        // this user already voted in it.
        main.navigateToItem(R.id.nav_hitduel);
        tap(duel(main).findViewById(R.id.submit_right));
        dialog(main, HitDuelAlreadyVotedDialogFragment.class);
    }

    @Test
    public void aVoteBeforeTheDuelIsThereIsNotFoundAndOneTheServerRefusesFails() {
        // Opened from a notification, the duel screen shows before anything has been loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("NotificationIntent", R.id.nav_hitduel)).setup().get();
        // Lets queued main-thread work run so the fragment exists and has a view before its left
        // button is tapped.
        idle();
        // The fragment is looked up by the tag built from the menu item id, because the duel
        // helper would wait for a question that has not loaded yet.
        tap(main.getSupportFragmentManager().findFragmentByTag(Integer.toString(R.id.nav_hitduel)).getView()
                .findViewById(R.id.submit_left));
        AlertDialog notFound = dialog(main, HitDuelVoteNotFoundDialogFragment.class);
        tap(notFound.getButton(AlertDialog.BUTTON_POSITIVE));

        // A user hash that the server does not know (any more).
        main.settings.setUserHash("00000000000000000000000000000000");
        // By now the duel helper finds a loaded question, so this vote is sent instead of being
        // reported as not found, and the server's refusal brings the failure dialog.
        tap(duel(main).findViewById(R.id.submit_left));
        dialog(main, HitDuelVoteFailureDialogFragment.class);
    }
}
