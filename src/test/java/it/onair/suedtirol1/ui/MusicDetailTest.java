/*
 * Exercises the song detail screen. The tests cover preview playback and how it interacts with the
 * radio, the shop badges, favourites for a registered user, a guest and an unknown user, and up
 * and down votes. Most tests reach the screen through openFromCharts, which opens the charts,
 * waits until a row exists at the wanted place and taps it. The preview test instead taps the
 * on-air row of a playing radio. start runs before each test and puts the launched app into main,
 * which every helper uses.
 */
package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.RegisterUserSuccess;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailHeader;
import it.onair.suedtirol1.ui.musicdetail.dialog.DeleteFavoriteSuccessDialogFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.FavoriteFailureDialogFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.InsertFavoriteSuccessDialogFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.UserNotRegisteredForFavoritesDialogFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.VoteFailureDialogFragment;
import it.onair.suedtirol1.ui.view.column.PlayerView;


import org.junit.Before;
import org.junit.Test;

public class MusicDetailTest extends ContentTestCase {

    private MainActivity main;

    @Before
    public void start() {
        main = startApp();
    }

    /** Opens the song at that place of the charts (1 = the top song). */
    private MusicDetailFragment openFromCharts(int place) {
        main.navigateToItem(R.id.nav_charts);
        // Waits until the list has more than place children, so a child at index place exists to
        // tap; place 2 needs at least three rows.
        ListView charts = waitFor("the charts", () -> {
            ListView list = main.findViewById(R.id.listView);
            return list != null && list.getChildCount() > place ? list : null;
        });
        tapRow(charts, place);
        return screen(main, MusicDetailFragment.class);
    }

    /**
     * The header holds the favourite button and both vote controls.
     */
    private static MusicDetailHeader header(MusicDetailFragment detail) {
        return detail.getView().findViewById(R.id.musicHeader);
    }

    /**
     * A vote shows as a bold label, and a view without a typeface counts as not bold.
     */
    private static boolean bold(View parent, int id) {
        Typeface typeface = ((TextView) parent.findViewById(id)).getTypeface();
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * Goes back a screen and lets pending work run, so the next openFromCharts starts from a
     * settled state.
     */
    private void back() {
        main.onBackPressed();
        idle();
    }

    @Test
    public void thePreviewOfAnOnAirSongPlaysAndStopsWhileTheRadioPauses() throws Exception {
        startRadio(main);
        PlayerView row = onAirRow(main);
        // The song of the current on-air row is kept so the detail screen's artist and title can
        // be checked against it.
        Song song = row.getSong();
        tap(row);
        View detail = screen(main, MusicDetailFragment.class).getView();
        assertEquals(song.getArtist(), text(detail, R.id.artist));
        assertEquals(song.getTitle(), text(detail, R.id.title));

        ImageView button = detail.findViewById(R.id.playButtonImage);
        View buttonText = detail.findViewById(R.id.playButtonText);
        tap(detail.findViewById(R.id.playButton));
        // The icon switches to stop at once. The test then waits until the text's animation is
        // cleared, which it takes as the preview playing, and by then the radio must be paused.
        assertEquals(R.drawable.stop, image(button));
        whileTimePasses("the preview to play", () -> buttonText.getAnimation() == null);
        assertTrue(radioPaused());

        // A second tap stops the preview and brings back the play icon.
        tap(detail.findViewById(R.id.playButton));
        assertEquals(R.drawable.play, image(button));

        tap(detail.findViewById(R.id.playButton));
        whileTimePasses("the preview to play", () -> buttonText.getAnimation() == null);
        // Resuming the radio through its own control must stop a playing preview, which shows as
        // the play icon coming back.
        radioButton().send();
        waitFor("the radio to play again", () -> !radioPaused());
        waitFor("the preview to stop", () -> image(button) == R.drawable.play);
    }

    @Test
    public void thePlayButtonReturnsWhenThePreviewEnds() {
        View detail = openFromCharts(1).getView();
        ImageView button = detail.findViewById(R.id.playButtonImage);
        tap(detail.findViewById(R.id.playButton));
        whileTimePasses("the preview to play", () -> detail.findViewById(R.id.playButtonText).getAnimation() == null);
        assertEquals(R.drawable.stop, image(button));
        // The preview is played to its end, and the button must return to the play icon without
        // any tap.
        whileTimePasses("the preview to end", () -> image(button) == R.drawable.play);
    }

    @Test
    public void aPreviewWithoutAudioFocusLetsItsWifiLockGoWhenStopped() {
        View detail = openFromCharts(1).getView();
        // The next audio focus request is refused, so the preview starts without focus. After the
        // stop tap, the Wi-Fi lock count must be back to zero.
        shadowOf((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        tap(detail.findViewById(R.id.playButton));
        tap(detail.findViewById(R.id.playButton));
        assertEquals(R.drawable.play, image(detail.findViewById(R.id.playButtonImage)));
        assertEquals(0, shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).getActiveLockCount());
    }

    @Test
    public void theShopBadgesOpenTheirLinks() {
        View detail = openFromCharts(1).getView();
        tap(detail.findViewById(R.id.badgeItunes));
        // Each badge starts a VIEW intent with its shop link. getNextStartedActivity takes started
        // intents in order, so the second call returns the second badge's intent.
        Intent shop = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop.example.org/1003", shop.getDataString());
        tap(detail.findViewById(R.id.badgeAmazon));
        assertEquals("https://market.example.org/1003", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLoggedInUserAddsAndRemovesAFavourite() {
        // Signs up on the station's server through the app, and keeps the user hash as the app
        // does after a login.
        main.api.registerUser(new User("Eva", "Muster", "eva@example.org", null));
        // The registration result arrives as a sticky event. waitFor returns its user hash once it
        // is there, and that hash is then stored as the logged-in user.
        main.settings.setUserHash(waitFor("the registration", () -> {
            RegisterUserSuccess success = main.eventBus.getStickyEvent(RegisterUserSuccess.class);
            return success != null ? success.getResponse().getUserHash() : null;
        }));
        MusicDetailHeader header = header(openFromCharts(2));

        ImageView favourite = header.findViewById(R.id.favoriteButton);
        tap(favourite);
        AlertDialog inserted = dialog(main, InsertFavoriteSuccessDialogFragment.class);
        assertEquals(app().getString(R.string.insert_favorite_success_info), text(inserted.getWindow().getDecorView(), android.R.id.message));
        // The negative button closes the insert dialog, after which the favourite icon must change
        // to the filled mark.
        tap(inserted.getButton(AlertDialog.BUTTON_NEGATIVE));
        whileTimePasses("the favourite mark", () -> image(favourite) == R.drawable.ic_fav);

        // A second tap on a marked favourite deletes it, and the icon goes back to the add mark.
        tap(favourite);
        dialog(main, DeleteFavoriteSuccessDialogFragment.class);
        whileTimePasses("the favourite mark to go", () -> image(favourite) == R.drawable.ic_fav_add);
    }

    @Test
    public void aGuestIsAskedToRegisterAndAnUnknownUserGetsTheFailure() {
        MusicDetailHeader header = header(openFromCharts(2));
        // With no user hash set, the favourite button asks the user to register, and the negative
        // button dismisses that request.
        tap(header.findViewById(R.id.favoriteButton));
        AlertDialog register = dialog(main, UserNotRegisteredForFavoritesDialogFragment.class);
        tap(register.getButton(AlertDialog.BUTTON_NEGATIVE));

        // A user hash that the server does not know (any more).
        main.settings.setUserHash("00000000000000000000000000000000");
        tap(header.findViewById(R.id.favoriteButton));
        dialog(main, FavoriteFailureDialogFragment.class);
        // After the failure, the icon must stay the add mark.
        whileTimePasses("no favourite mark", () -> image(header.findViewById(R.id.favoriteButton)) == R.drawable.ic_fav_add);
    }

    @Test
    public void votesAreShownAndRemembered() {
        MusicDetailHeader header = header(openFromCharts(1));
        tap(header.findViewById(R.id.playmoreoften));
        waitFor("the up vote", () -> bold(header, R.id.playmoreoften_tv));
        // Leaving the screen and opening place 1 again later checks that its up vote was kept,
        // while place 2 shows only its own down vote.
        back();
        MusicDetailHeader other = header(openFromCharts(2));
        tap(other.findViewById(R.id.playlessoften));
        waitFor("the down vote", () -> bold(other, R.id.playlessoften_tv));
        assertTrue(!bold(other, R.id.playmoreoften_tv));
        back();
        MusicDetailHeader again = header(openFromCharts(1));
        assertTrue(bold(again, R.id.playmoreoften_tv));
        assertTrue(!bold(again, R.id.playlessoften_tv));
    }

    @Test
    public void aSecondVoteOnASongShowsTheVoteFailure() {
        MusicDetailHeader header = header(openFromCharts(3));
        // An up vote followed by a down vote on the same song must bring the vote failure dialog
        // instead of changing the vote.
        tap(header.findViewById(R.id.playmoreoften));
        waitFor("the up vote", () -> bold(header, R.id.playmoreoften_tv));
        tap(header.findViewById(R.id.playlessoften));
        dialog(main, VoteFailureDialogFragment.class);
    }
}
