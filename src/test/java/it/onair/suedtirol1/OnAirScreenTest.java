/*
 * Tests the on-air screen of the started app: the song rows and host filled from the sticky
 * results on the bus, the rotating banner and what its clicks open, the banner's close, and how
 * rows and rotation behave on partial data and on closing the screen. Tests move the device clock
 * with pass and read private fields of views by reflection; visible and findWebView search the
 * fragment manager and the view tree for what a click opened.
 */
package it.onair.suedtirol1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.advertising.AdvertisingEvent;
import app.program.CurrentProgramSuccess;
import app.songs.CurrentSongsSuccess;

import com.google.gson.Gson;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.CurrentProgram;
import it.onair.suedtirol1.business.entity.CurrentSongs;
import it.onair.suedtirol1.ui.contest.ContestFragment;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.onair.BannerView;
import it.onair.suedtirol1.ui.survey.SurveyFragment;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import java.time.Duration;

import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class OnAirScreenTest extends OnAirTestCase {

    @Test
    public void showsSongsAndHostAndOpensWhatTheRotatingBannerAdvertises() {
        start();
        logIn();
        CurrentSongs songs = waitFor("the songs", () -> bus.getStickyEvent(CurrentSongsSuccess.class)).getSongs();
        // All three rows must show their titles at once, each under its own row view.
        waitFor("the past, current and future song", () -> shows(main.findViewById(R.id.pastSongView), songs.getPast().getTitle())
                && shows(main.findViewById(R.id.currentSongView), songs.getPresent().getTitle())
                && shows(main.findViewById(R.id.futureSongView), songs.getFuture().getTitle()));
        // The past row's top title is the fixed previous-track text, while the future row's middle
        // title is the artist.
        assertEquals(main.getString(R.string.previous_track), text(main.findViewById(R.id.pastSongView), R.id.toptitle));
        assertEquals(songs.getFuture().getArtist(), text(main.findViewById(R.id.futureSongView), R.id.middletitle));
        CurrentProgram program = waitFor("the program", () -> bus.getStickyEvent(CurrentProgramSuccess.class)).getProgram();
        // The host line joins the with string, first name and last name with single spaces.
        waitFor("the program and host", () -> program.getSendung().getTitle().equals(text(main.findViewById(R.id.hostview), R.id.host_showname))
                && (main.getString(R.string.with) + " " + program.getModerator().getVorname() + " " + program.getModerator().getNachname())
                        .equals(text(main.findViewById(R.id.hostview), R.id.host_name)));

        View banner = main.findViewById(R.id.bannerview);
        waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        // Uptime when the banner appeared; the later passes run from it to 8.5 s and 18.5 s, half
        // a second into the second and third advertising's display time.
        long shown = SystemClock.uptimeMillis();
        // The first advertising's public URL is what the first click must load.
        String webPage = bus.getStickyEvent(AdvertisingEvent.class).getAdvertising().getData().get(0).getPublicUrl();
        assertTrue(BannerView.sanitizeEventName("Ad_Clicked_" + webPage).matches("\\w+"));
        banner.performClick();
        WebViewFragment web = waitFor("the advertised web page", () -> visible(WebViewFragment.class));
        assertEquals(webPage, shadowOf(findWebView(web.getView())).getLastLoadedUrl());
        // Back to the on-air screen, so the banner can be clicked again.
        main.onBackPressed();
        // the banner shows each advertising for its display time: 8 s, then the contest's 10 s
        pass(Duration.ofMillis(shown + 8500 - SystemClock.uptimeMillis()));
        banner.performClick();
        waitFor("the advertised contest", () -> visible(ContestFragment.class));
        // The contest replaced the on-air screen, which must be shown again for the third click.
        main.navigateToItem(R.id.nav_onair);
        pass(Duration.ofMillis(shown + 18500 - SystemClock.uptimeMillis()));
        banner.performClick();
        waitFor("the advertised survey", () -> visible(SurveyFragment.class));
    }

    @Test
    public void closingTheBannerCollapsesItAndTappingASongOpensItsDetail() {
        start();
        View banner = main.findViewById(R.id.bannerview);
        waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        // the grown banner takes its room from the host and the playlist, which still fit below it
        pass(Duration.ofMillis(300));
        // Host and playlist heights together must fill their container exactly.
        assertEquals(main.findViewById(R.id.hostandplaylistlayout).getHeight(),
                main.findViewById(R.id.hostview).getHeight() + main.findViewById(R.id.playlistwrapper).getHeight());
        banner.findViewById(R.id.close).performClick();
        waitFor("the banner to collapse", () -> banner.getVisibility() == View.GONE);

        CurrentSongs songs = waitFor("the songs", () -> bus.getStickyEvent(CurrentSongsSuccess.class)).getSongs();
        View past = main.findViewById(R.id.pastSongView);
        waitFor("the past song", () -> shows(past, songs.getPast().getTitle()));
        past.performClick();
        MusicDetailFragment detail = waitFor("the song detail", () -> visible(MusicDetailFragment.class));
        waitFor("the song's title in its detail", () -> shows(detail.getView(), songs.getPast().getTitle()));
    }

    @Test
    public void theBannerRotatesAgainAfterAnAdvertisingWithoutImages() {
        start();
        View banner = main.findViewById(R.id.bannerview);
        waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        AdvertisingEvent ads = bus.getStickyEvent(AdvertisingEvent.class);
        AdvertisingEvent noImages = new AdvertisingEvent();
        Gson gson = new Gson();
        // A JSON round trip copies the advertising with every imageDisabled flag turned true,
        // leaving the original event unchanged for reposting.
        noImages.setResult(gson.fromJson(gson.toJson(ads.getAdvertising()).replace("\"imageDisabled\":false", "\"imageDisabled\":true"), CurrentAdvertising.class));
        bus.postSticky(noImages);
        // Eleven seconds, longer than the 8 s and 10 s display times timed in the first test.
        pass(Duration.ofSeconds(11));
        bus.postSticky(ads);
        // The banner's private currentAdvertising, read by reflection after the original returns.
        Object shown = ReflectionHelpers.getField(banner, "currentAdvertising");
        pass(Duration.ofSeconds(11));
        // Identity, not equality: after another 11 s a different advertising object must be
        // current, so rotation went on.
        assertNotSame(shown, ReflectionHelpers.getField(banner, "currentAdvertising"));
    }

    @Test
    public void aProgramWithoutHostAndNoSongsClearTheirRows() {
        start();
        View host = main.findViewById(R.id.hostview);
        View past = main.findViewById(R.id.pastSongView);
        // Both must be filled first, so that clearing them can be seen.
        waitFor("the host and songs", () -> text(host, R.id.host_name).length() > 0 && text(past, R.id.subtitle).length() > 0);
        // the start's syncs answered, so the stand-in's program does not come after the one posted here
        pass(Duration.ofSeconds(5));
        waitForAnswers();
        // EventBus posts SubscriberExceptionEvent when a subscriber throws; none may arrive while
        // the partial data below is handled.
        Loads errors = new Loads(SubscriberExceptionEvent.class);
        bus.register(errors);
        CurrentProgramSuccess noHost = new CurrentProgramSuccess();
        // A program with only a show title and no host: the name empties, the title reads Musik
        // and the image goes.
        noHost.setResult(new Gson().fromJson("{\"data\":{\"sendung\":{\"titel\":\"Musik\"}}}", CurrentProgram.class));
        bus.postSticky(noHost);
        waitFor("the host cleared", () -> text(host, R.id.host_name).isEmpty() && "Musik".equals(text(host, R.id.host_showname))
                && ((ImageView) host.findViewById(R.id.host_image)).getDrawable() == null);
        // every row a placeholder without a musicId, then no songs at all
        CurrentSongsSuccess songs = new CurrentSongsSuccess();
        songs.setResult(new Gson().fromJson("{\"data\":{}}", CurrentSongs.class));
        bus.postSticky(songs);
        // Two seconds for the placeholder rows before the result with no songs at all arrives.
        pass(Duration.ofSeconds(2));
        CurrentSongsSuccess none = new CurrentSongsSuccess();
        none.setResult(new CurrentSongs());
        bus.postSticky(none);
        waitFor("the rows cleared", () -> text(past, R.id.middletitle).isEmpty()
                && text(main.findViewById(R.id.currentSongView), R.id.middletitle).isEmpty());
        assertEquals(0, errors.count.get());
    }

    @Test
    public void aClosedOnAirScreenLeavesNoBannerRotationBehind() {
        start();
        waitFor("the banner", () -> main.findViewById(R.id.bannerview).getVisibility() == View.VISIBLE);
        assertTrue(posted(BannerView.class) > 0);
        // Drives the activity through pause, stop and destroy in the order leaving it takes.
        screen.pause().stop().destroy();
        assertEquals(0, posted(BannerView.class));
    }

    /**
     * First visible fragment of the type among the activity manager's fragments, or null, so its
     * result can be waited on.
     */
    private <F extends Fragment> F visible(Class<F> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Depth-first, returning the first WebView in pre-order, or null when none is found or root is
     * null.
     */
    private static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
