/*
 * Runs the on-air screen: an advertising banner, a host panel and a scrollable playlist of past,
 * current and next song, filled by the presenter injected in onCreateView. While the fragment is
 * resumed, the presenter pushes data in through the OnAirView methods. A new advertisement expands
 * the banner, and the first song update starts a one-time staggered slide-in of the three song
 * cards. The banner, host view and playlist share the height of one parent layout, so the banner
 * animations and a global-layout listener trade pixels between them by rewriting layout heights.
 * Tapping a real song opens its detail fragment.
 */
package it.onair.suedtirol1.ui.onair;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.CurrentProgram;
import it.onair.suedtirol1.business.entity.CurrentSongs;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.view.column.PlayerView;
import it.onair.suedtirol1.ui.view.column.SongView;

public class OnAirFragment extends Fragment implements OnAirView {

    /**
     * These views are filled by OnAirFragment_ViewBinding when onCreateView binds the inflated
     * layout; they are null before that.
     */
    @BindView(R.id.bannerview)
    protected BannerView bvBannerview;

    @BindView(R.id.hostview)
    protected HostView hbHostView;

    @BindView(R.id.hostandplaylistlayout)
    protected LinearLayout llHostandplaylistlayout;

    @BindView(R.id.playlistwrapper)
    protected OnAirScrollView svPlayList;

    @BindView(R.id.pastSongView)
    protected SongView svPastSong;

    @BindView(R.id.currentSongView)
    protected PlayerView pvCurrentSong;

    @BindView(R.id.futureSongView)
    protected SongView svFutureSong;

    /**
     * Colors and strings are resolved from resources at bind time; they style the song cards and
     * label the past and next songs.
     */
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @BindColor(R.color.colorPrimaryDark)
    int colorPrimaryDark;

    @BindColor(R.color.previousSongBackgorundColor)
    int previousSongBackgorundColor;

    @BindColor(R.color.nextSongBackgoundColor)
    int nextSongBackgoundColor;

    @BindString(R.string.previous_track)
    String previousTrack;

    @BindString(R.string.next_track)
    String nextTrack;

    /**
     * Assigned through OnAirPresenterInjector during the injection call in onCreateView.
     */
    protected OnAirPresenter presenter;

    /**
     * Set on the first showSongs call, so the slide-in plays once per fragment instance even
     * though songs arrive repeatedly.
     */
    private boolean animationStarted = false;


    /**
     * Animates the banner height to zero over 300 ms and hands the freed pixels to the playlist
     * and host view, then hides the banner; triggered by the banner's close button.
     */
    private void collapseBanner() {
        // Already collapsed: there is no height to free.
        if (bvBannerview.getVisibility() == View.GONE) {
            return;
        }
        // Start heights are captured once, so every frame computes from them rather than from
        // heights changed by earlier frames.
        final int hostHeight = hbHostView.getMeasuredHeight();
        final int playListHeight = svPlayList.getMeasuredHeight();
        final int bannerHeight = bvBannerview.getMeasuredHeight();
        ValueAnimator anim = ValueAnimator.ofInt(0, bvBannerview.getMeasuredHeight());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                // The playlist grows first, up to its maximum, and any overflow goes to the host.
                // Example: playlist 200, max 260, host 150; at value 100, dif is 40, so the
                // playlist becomes 260 and the host 190. A max of 0 (attribute absent) fails this
                // test, so the host takes all freed height.
                if (playListHeight < svPlayList.getMaxHeight()) {
                    int dif = playListHeight + value - svPlayList.getMaxHeight();
                    if (dif > 0) {
                        ViewGroup.LayoutParams layoutParams = svPlayList.getLayoutParams();
                        layoutParams.height = playListHeight + value - dif;
                        svPlayList.setLayoutParams(layoutParams);

                        layoutParams = hbHostView.getLayoutParams();
                        layoutParams.height = hostHeight + dif;
                        hbHostView.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = svPlayList.getLayoutParams();
                        layoutParams.height = playListHeight + value;
                        svPlayList.setLayoutParams(layoutParams);
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = hbHostView.getLayoutParams();
                    layoutParams.height = hostHeight + value;
                    hbHostView.setLayoutParams(layoutParams);
                }
                // In every branch the others gain exactly value in total, so the banner shrinks by
                // the same amount and the combined height stays constant.
                ViewGroup.LayoutParams layoutParams = bvBannerview.getLayoutParams();
                layoutParams.height = bannerHeight - value;
                bvBannerview.setLayoutParams(layoutParams);
            }
        });

        // The banner is hidden only at the end; until then it stays in the layout with a shrinking
        // height.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //Hide banner
                bvBannerview.hide();
            }
        });
        anim.setDuration(300);
        anim.start();

        // The fade runs in parallel with the height animation and has the same duration.
        bvBannerview.animate().alpha(0.0f).setDuration(300).start();
    }

    /**
     * Animates the banner from zero to its default height over 300 ms while fading it in. It takes
     * space first from free room in the parent, then from the host view, then from the playlist.
     */
    private void expandBanner() {
        // Nothing to show, or already shown; returning here also avoids a second trackDisplayed
        // call.
        if (bvBannerview.hasNoAdvertising() || bvBannerview.getVisibility() == View.VISIBLE) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofInt(0, bvBannerview.getDefaultHeight());
        bvBannerview.trackDisplayed();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                // dif is the parent height not taken by playlist and host; growth is how far this
                // frame's banner height exceeds the banner's measured height. Example: parent 600,
                // playlist 250 and host 300 give dif 50; banner 40 and value 120 give growth 80,
                // which is more than 50, so the host is set to 300 - 80 = 220.
                int dif = llHostandplaylistlayout.getMeasuredHeight() - (svPlayList.getMeasuredHeight() + hbHostView.getMeasuredHeight());
                int growth = value - bvBannerview.getMeasuredHeight();

                // Shrink the host view (or the playlist once the host is at its minimum) when the free space runs out
                if (growth > dif) {
                    if (hbHostView.getMeasuredHeight() > hbHostView.getMinHeight()) {
                        ViewGroup.LayoutParams layoutParams = hbHostView.getLayoutParams();
                        layoutParams.height = hbHostView.getMeasuredHeight() - growth;
                        hbHostView.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = svPlayList.getLayoutParams();
                        layoutParams.height = svPlayList.getMeasuredHeight() - growth;
                        svPlayList.setLayoutParams(layoutParams);
                    }
                }
                // The banner height follows the animated value directly, whichever branch ran
                // above.
                ViewGroup.LayoutParams layoutParams = bvBannerview.getLayoutParams();
                layoutParams.height = value;
                bvBannerview.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(300);
        anim.start();
        bvBannerview.animate().alpha(1.0f).setDuration(300).start();
    }

    /**
     * Starts the presenter after the superclass call. Its counterpart onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onShow();
    }

    @Override
    public void showAdvertising(CurrentAdvertising currentAdvertising) {
        // The advertising is stored before expandBanner so that its no-advertising check sees the
        // new value.
        bvBannerview.setCurrentAdvertising(currentAdvertising);

        expandBanner();
    }

    @Override
    public void showProgram(CurrentProgram currentProgram) {
        hbHostView.setProgram(currentProgram);
    }

    /**
     * On the first call this starts the staggered slide-in of the past, current and next cards; it
     * binds the songs on every call.
     */
    @Override
    public void showSongs(CurrentSongs currentSongs) {
        if (!animationStarted) {
            // Each card loads its own Animation because each needs its own start offset and end
            // listener; offsets 0, 300 and 600 ms reveal the past, current and next card in turn.
            Animation slideUpIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_in_animation);
            slideUpIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The card becomes visible only when its animation ends.
                    svPastSong.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            svPastSong.startAnimation(slideUpIn);
            slideUpIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_in_animation);
            slideUpIn.setStartOffset(300);
            slideUpIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pvCurrentSong.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            pvCurrentSong.startAnimation(slideUpIn);
            slideUpIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_in_animation);
            slideUpIn.setStartOffset(600);
            slideUpIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    svFutureSong.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            svFutureSong.startAnimation(slideUpIn);
            animationStarted = true;
        }
        // Binding runs on every call, whether or not the animation was started in this call.
        svPastSong.bindSong(currentSongs.getPast(), previousTrack);
        pvCurrentSong.setSong(currentSongs.getPresent());
        svFutureSong.bindSong(currentSongs.getFuture(), nextTrack);
    }

    /**
     * Order matters: injection must set the presenter before setView, and ButterKnife.bind must
     * follow inflation and precede every use of the bound fields below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.onair_fragment, container, false);
        ((MainApplication) getActivity().getApplication()).getAppComponent().injectOnAirFragment(this);
        presenter.setView(this);
        ButterKnife.bind(this, result);
        // The close button collapses the banner; expanding happens only through showAdvertising.
        bvBannerview.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseBanner();
            }
        });

        // After every layout pass this gives leftover container height to the host view, up to its
        // maximum. Example: container 700, playlist 300 and host 250 leave 150; with host max 320,
        // only 70 is added and the host becomes 320. On the next pass the host is at its max, so
        // nothing changes and the layout settles.
        ViewTreeObserver vto = result.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int layoutH = llHostandplaylistlayout.getMeasuredHeight();
                int playlistH = svPlayList.getMeasuredHeight();
                int hostH = hbHostView.getMeasuredHeight();
                int remaining = layoutH - (playlistH + hostH);
                if (remaining > 0 && hostH < hbHostView.getMaxHeight()) {
                    if (remaining > hbHostView.getMaxHeight() - hostH) {
                        remaining = hbHostView.getMaxHeight() - hostH;
                    }
                    ViewGroup.LayoutParams layoutParams = hbHostView.getLayoutParams();
                    layoutParams.height = hostH + remaining;
                    hbHostView.setLayoutParams(layoutParams);
                }
            }
        });
        // The past card gets a light background with primary-colored top and sub titles and a bold
        // dark middle title. The future card gets a primary background with titles in the past
        // card's background color.
        svPastSong.setRounded(true);
        svPastSong.setItemBackground(previousSongBackgorundColor);
        svPastSong.styleTitle(svPastSong.findViewById(R.id.toptitle), Typeface.NORMAL, colorPrimary);
        svPastSong.styleTitle(svPastSong.findViewById(R.id.middletitle), Typeface.BOLD, colorPrimaryDark);
        svPastSong.styleTitle(svPastSong.findViewById(R.id.subtitle), Typeface.NORMAL, colorPrimary);
        pvCurrentSong.setRounded(true);
        pvCurrentSong.setAlwaysShow(true);
        svFutureSong.setRounded(true);
        svFutureSong.setItemBackground(colorPrimary);
        svFutureSong.styleTitle(svFutureSong.findViewById(R.id.toptitle), Typeface.NORMAL, previousSongBackgorundColor);
        svFutureSong.styleTitle(svFutureSong.findViewById(R.id.middletitle), Typeface.BOLD, colorPrimaryDark);
        svFutureSong.styleTitle(svFutureSong.findViewById(R.id.subtitle), Typeface.NORMAL, previousSongBackgorundColor);

        return result;
    }

    /**
     * Hands the banner tap to the banner view with the host activity, which must be an
     * AbstractS1Activity or the cast fails.
     */
    @OnClick
    public void onBannerclicked() {
        bvBannerview.onBannerClicked((AbstractS1Activity) getActivity());
    }

    /**
     * Opens the detail screen only for a non-null song whose isSong() is true.
     */
    @OnClick
    void onPastSongClicked() {
        Song clickedSong = svPastSong.getSong();
        if (clickedSong != null && clickedSong.isSong()) {
            ((AbstractS1Activity) getActivity()).showDetailFragment(MusicDetailFragment.newInstance(clickedSong));
        }
    }

    /**
     * Same rule as the past card, applied to the song held by the player view.
     */
    @OnClick
    void onCurrentSongClicked() {
        Song clickedSong = pvCurrentSong.getSong();
        if (clickedSong != null && clickedSong.isSong()) {
            ((AbstractS1Activity) getActivity()).showDetailFragment(MusicDetailFragment.newInstance(clickedSong));
        }
    }

    /**
     * Same rule again, applied to the next song.
     */
    @OnClick
    void onFutureSongClicked() {
        Song clickedSong = svFutureSong.getSong();
        if (clickedSong != null && clickedSong.isSong()) {
            ((AbstractS1Activity) getActivity()).showDetailFragment(MusicDetailFragment.newInstance(clickedSong));
        }
    }

    /**
     * Unregisters from the event bus, matching the registration in onResume, so no events reach
     * the view while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onHide();
    }
}
