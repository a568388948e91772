/*
 * Tests the news screen. The tests cover pull-to-refresh and expanding an article, and the current
 * news player at the top of the list: play, pause, 15-second skips, seeking, running past the end,
 * audio focus and a playback error. openNews registers a 120-second media info for the current
 * news URL with ShadowMediaPlayer before the app starts, so the player gets a known duration.
 * newsList opens the screen and waits for rows. player waits for the current-news sticky event and
 * takes row 0 as the CurrentNewsPlayer.
 */
package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.news.CurrentNewsSuccess;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.news.CurrentNewsPlayer;
import it.onair.suedtirol1.ui.news.NewsFragment;
import it.onair.suedtirol1.ui.news.NewsItem;
import it.onair.suedtirol1.ui.news.newserror.NewsErrorDialogFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class NewsTest extends ContentTestCase {

    /** The current news audio of the stand-in: 120 s. */
    private final MediaInfo currentNews = new MediaInfo(120000, 0);

    private MainActivity main;

    @Before
    public void openNews() {
        // Registered before startApp, so the info is already in place when the player sets this
        // data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                app().getString(R.string.base_url_live) + "media/currentnews.wav?sec=120"), currentNews);
        main = startApp();
    }

    private ListView newsList() {
        main.navigateToItem(R.id.nav_news);
        return waitFor("the news", () -> {
            ListView list = main.findViewById(R.id.news_listview);
            // More than two rows means rows 0 to 2 exist: the player and at least two news items.
            return list != null && list.getChildCount() > 2 ? list : null;
        });
    }

    private CurrentNewsPlayer player(ListView list) {
        // The player row is read only after the current news has loaded, which its sticky event
        // signals.
        waitFor("the current news", () -> main.eventBus.getStickyEvent(CurrentNewsSuccess.class));
        return (CurrentNewsPlayer) list.getChildAt(0);
    }

    @Test
    public void pullToRefreshLoadsTheNewsAndATapExpandsAndCollapsesAnItem() {
        ListView list = newsList();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        // The layout tells its listener at the end of its spinner animation, which runs only
        // where views are drawn.
        screen(main, NewsFragment.class).onRefresh();
        waitFor("the refresh to end", () -> !swipe.isRefreshing());
        // After the refresh the list holds five rows, the first of them the current news player.
        assertEquals(5, list.getCount());
        assertEquals(app().getString(R.string.news_current), ((TextView) player(list).findViewById(R.id.newstitle)).getText().toString());

        NewsItem newest = (NewsItem) list.getChildAt(1);
        assertEquals("Neue Radwege im Tal eröffnet", ((TextView) newest.findViewById(R.id.middletitle)).getText().toString());
        View body = newest.findViewById(R.id.articlebody);
        // The article body starts hidden. One tap on the row shows it and a second hides it again.
        assertEquals(View.GONE, body.getVisibility());
        tapRow(list, 1);
        assertEquals(View.VISIBLE, body.getVisibility());
        assertTrue(((TextView) body).getText().toString().startsWith("Drei Kilometer neuer Radweg"));
        tapRow(list, 1);
        assertEquals(View.GONE, body.getVisibility());
    }

    @Test
    public void theCurrentNewsPlaysSeeksWindsAndPausesWhileTheRadioPauses() {
        startRadio(main);
        CurrentNewsPlayer player = player(newsList());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        ImageButton play = player.findViewById(R.id.playButton);

        tap(play);
        // Playing enables the seek bar with the 120000 ms duration as its max, and the radio must
        // be paused.
        waitFor("the news to play", seekBar::isEnabled);
        assertEquals(120000, seekBar.getMax());
        assertEquals(R.drawable.ic_news_pause, image(play));
        assertTrue(radioPaused());

        // Ten seconds of clock time move progress to about 10000. Forward then adds 15 s to reach
        // 25000, back returns to 10000, and a second back stops at 0 instead of going to -5000.
        pass(Duration.ofSeconds(10));
        waitFor("the progress", () -> near(seekBar, 10000));
        tap(player.findViewById(R.id.forewardButton));
        waitFor("forward by 15 s", () -> near(seekBar, 25000));
        tap(player.findViewById(R.id.backButton));
        waitFor("back by 15 s", () -> near(seekBar, 10000));
        tap(player.findViewById(R.id.backButton));
        waitFor("back to the start", () -> near(seekBar, 0));

        long t = SystemClock.uptimeMillis();
        // x lies three quarters along the track between the paddings, so with a 120000 ms max the
        // touch asks for position 90000.
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 0.75f;
        // A down and an up at the same point, 50 ms apart, make a tap on the bar.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
        // a progress update of the player may show its old position until the seek is done
        int seeked = waitFor("the seek to three quarters", () -> Math.abs(seekBar.getProgress() - 90000) < 2000 ? seekBar.getProgress() : null);
        pass(Duration.ofSeconds(5));
        waitFor("playing on from there", () -> near(seekBar, seeked + 5000));

        tap(play);
        waitFor("the news to pause", () -> image(play) == R.drawable.ic_news_play);
        // While the news is paused, five more seconds must leave the position where it was.
        pass(Duration.ofSeconds(5));
        idle();
        assertTrue(near(seekBar, seeked + 5000));
    }

    @Test
    public void forwardPastTheEndEndsTheNewsAndResetsThePosition() {
        CurrentNewsPlayer player = player(newsList());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        tap(player.findViewById(R.id.playButton));
        waitFor("the news to play", seekBar::isEnabled);
        // At 110 s, a 15 s skip passes the 120 s end, so the news ends, the play icon returns and
        // progress resets to 0.
        pass(Duration.ofSeconds(110));
        waitFor("the progress", () -> near(seekBar, 110000));
        tap(player.findViewById(R.id.forewardButton));
        waitFor("the end", () -> image((ImageButton) player.findViewById(R.id.playButton)) == R.drawable.ic_news_play);
        assertEquals(0, seekBar.getProgress());

        // the controls stay there after the end, with no player behind them
        assertTrue(player.findViewById(R.id.forewardButton).isEnabled());
        tap(player.findViewById(R.id.forewardButton));
        tap(player.findViewById(R.id.backButton));
        // EventBus logs under its own tag when it cannot hand an event to a subscriber, and no
        // such message may appear after the two taps.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.startsWith("Could not dispatch")));
    }

    @Test
    public void aDuckedNewsComesBackToFullVolumeAndAResumeWithoutAudioFocusStaysPaused() {
        CurrentNewsPlayer player = player(newsList());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        ImageButton play = player.findViewById(R.id.playButton);
        tap(play);
        waitFor("the news to play", seekBar::isEnabled);
        ShadowAudioManager audio = shadowOf((AudioManager) app().getSystemService(Context.AUDIO_SERVICE));
        // The listener of the last focus request belongs to the news player, and its private
        // player field gives the MediaPlayer whose volume is checked.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        MediaPlayer media = ReflectionHelpers.getField(focus, "player");
        // A loss that allows ducking lowers the volume to 0.1, and regaining focus restores it to
        // 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, shadowOf(media).getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(media).getLeftVolume(), 0f);

        tap(play);
        waitFor("the news to pause", () -> image(play) == R.drawable.ic_news_play);
        // With the next focus request refused, the play tap must not resume the paused player.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        tap(play);
        assertFalse(media.isPlaying());
    }

    @Test
    public void aPlaybackErrorShowsItsDialogAndResetsThePlayer() {
        // The media reports an IO error 5 s into playback, so by 6 s after the start the error has
        // happened.
        currentNews.scheduleErrorAtOffset(5000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        CurrentNewsPlayer player = player(newsList());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        tap(player.findViewById(R.id.playButton));
        waitFor("the news to play", seekBar::isEnabled);
        pass(Duration.ofSeconds(6));
        assertEquals(app().getString(R.string.news_error_message),
                ((TextView) dialog(main, NewsErrorDialogFragment.class).findViewById(android.R.id.message)).getText().toString());
        // After the error, the seek bar is disabled and the play icon is back.
        assertFalse(seekBar.isEnabled());
        assertEquals(R.drawable.ic_news_play, image((ImageButton) player.findViewById(R.id.playButton)));
    }

    /** The device's clock goes on while the app is waited for, so a position is checked to the second. */
    private static boolean near(SeekBar seekBar, int position) {
        // With a tolerance of 1000, progress 10800 counts as near 10000, while 11000 does not.
        return Math.abs(seekBar.getProgress() - position) < 1000;
    }
}
