package it.onair.suedtirol1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.advertising.AdvertisingEvent;
import app.program.CurrentProgramSuccess;
import app.songs.CurrentSongsSuccess;

import it.onair.suedtirol1.business.entity.CurrentProgram;
import it.onair.suedtirol1.business.entity.CurrentSongs;
import it.onair.suedtirol1.ui.contest.ContestFragment;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.survey.SurveyFragment;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import java.time.Duration;

import org.junit.Test;

public class OnAirScreenTest extends OnAirTestCase {

    @Test
    public void showsSongsAndHostAndOpensWhatTheRotatingBannerAdvertises() {
        start();
        logIn();
        CurrentSongs songs = waitFor("the songs", () -> bus.getStickyEvent(CurrentSongsSuccess.class)).getSongs();
        waitFor("the past, current and future song", () -> shows(main.findViewById(R.id.pastSongView), songs.getPast().getTitle())
                && shows(main.findViewById(R.id.currentSongView), songs.getPresent().getTitle())
                && shows(main.findViewById(R.id.futureSongView), songs.getFuture().getTitle()));
        assertEquals(main.getString(R.string.previous_track), text(main.findViewById(R.id.pastSongView), R.id.toptitle));
        assertEquals(songs.getFuture().getArtist(), text(main.findViewById(R.id.futureSongView), R.id.middletitle));
        CurrentProgram program = waitFor("the program", () -> bus.getStickyEvent(CurrentProgramSuccess.class)).getProgram();
        waitFor("the program and host", () -> program.getSendung().getTitle().equals(text(main.findViewById(R.id.hostview), R.id.host_showname))
                && (main.getString(R.string.with) + " " + program.getModerator().getVorname() + " " + program.getModerator().getNachname())
                        .equals(text(main.findViewById(R.id.hostview), R.id.host_name)));

        View banner = main.findViewById(R.id.bannerview);
        waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        long shown = SystemClock.uptimeMillis();
        String webPage = bus.getStickyEvent(AdvertisingEvent.class).getAdvertising().getData().get(0).getPublicUrl();
        banner.performClick();
        WebViewFragment web = waitFor("the advertised web page", () -> visible(WebViewFragment.class));
        assertEquals(webPage, shadowOf(findWebView(web.getView())).getLastLoadedUrl());
        main.onBackPressed();
        // the banner shows each advertising for its display time: 8 s, then the contest's 10 s
        pass(Duration.ofMillis(shown + 8500 - SystemClock.uptimeMillis()));
        banner.performClick();
        waitFor("the advertised contest", () -> visible(ContestFragment.class));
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
        banner.findViewById(R.id.close).performClick();
        waitFor("the banner to collapse", () -> banner.getVisibility() == View.GONE);

        CurrentSongs songs = waitFor("the songs", () -> bus.getStickyEvent(CurrentSongsSuccess.class)).getSongs();
        View past = main.findViewById(R.id.pastSongView);
        waitFor("the past song", () -> shows(past, songs.getPast().getTitle()));
        past.performClick();
        MusicDetailFragment detail = waitFor("the song detail", () -> visible(MusicDetailFragment.class));
        waitFor("the song's title in its detail", () -> shows(detail.getView(), songs.getPast().getTitle()));
    }

    private <F extends Fragment> F visible(Class<F> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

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
