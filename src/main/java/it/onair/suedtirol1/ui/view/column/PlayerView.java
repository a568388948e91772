/*
 * Player bar that shows the song on air with a play/pause button and hides itself when playback
 * stops or pauses. The button only posts PlayEvent or PauseEvent to the bus; the presenter relays
 * the resulting events back into the show methods, which change icon, animations and visibility.
 * The application component must inject eventBus and presenter before attachView runs, and window
 * attach and detach start and stop the presenter. pendingHide defers a hide while the view is on
 * screen until its next visibility change.
 */
package it.onair.suedtirol1.ui.view.column;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import butterknife.BindString;

import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.view.ColumnView;

import app.playback.PauseEvent;
import app.playback.PlayEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayerView extends ColumnView {

    EventBus eventBus;
    PlayerPresenter presenter;

    private ImageButton playButton;
    @BindString(R.string.current_track)
    String currentTrack;

    private Song currentSong;

    /**
     * When true, stopping or pausing never hides the view, neither at once nor through
     * pendingHide.
     */
    private boolean alwaysShow;
    private boolean pendingHide = false;
    /**
     * Set true in showPlaying and resumePlaying and false only in showPaused; togglePlayback reads
     * it to choose the event.
     */
    private boolean playing;
    /**
     * Private and only read, so song updates from the presenter are always accepted.
     */
    private boolean enabled = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Layout previews skip attribute reading and injection; outside them the injector must set
        // presenter, which attachView below needs.
        if (!isInEditMode()) {
            MainApplication app = (MainApplication) context.getApplicationContext();
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);

            try {
                alwaysShow = a.getBoolean(R.styleable.PlayerView_alwaysShow, false);

            } finally {
                a.recycle();
            }

            app.getAppComponent()
                    .injectPlayerView(this);
        }

        // Inflated without a parent so it can be added to rlRightBox, which was bound during
        // ColumnView's constructor.
        View right = LayoutInflater.from(getContext())
                .inflate(R.layout.right_column_play, null, false);
        playButton = (ImageButton) right.findViewById(R.id.playButton);
        playButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                togglePlayback();
            }
        });
        rlRightBox.addView(right);
        // Replaces the XML background and title attributes with fixed values, so title attributes
        // set on this view have no effect.
        backgroundColor = colorPrimaryDark;
        setItemBackground(backgroundColor);
        styleTitle(tvTopTitle, Typeface.NORMAL, colorPrimary);
        styleTitle(tvMiddleTitle, Typeface.BOLD, blackColor);
        styleTitle(tvSubTitle, Typeface.NORMAL, colorPrimary);
        // Connects the presenter before any window attachment, so onShow in onAttachedToWindow
        // finds the view already set.
        presenter.attachView(this);
    }

    /**
     * Songs match by musicId when the current song has one. Otherwise both must lack a musicId and
     * have equal titles, and two null titles count as equal. A null song on either side counts as
     * different.
     */
    private boolean isDifferentSong(Song newSong) {
        // Worked cases: current {musicId 7} and new {musicId 7} give false; current {musicId null,
        // title "A"} and new {musicId 7} give true; current {musicId null, title "A"} and new
        // {musicId null, title "A"} give false.
        if (currentSong == null || newSong == null) {
            return true;
        } else if (currentSong.getMusicId() == null) {
            if (newSong.getMusicId() != null) {
                return true;
            }

            if (currentSong.getTitle() == null) {
                return newSong.getTitle() != null;
            } else if (newSong.getTitle() == null) {
                return true;
            } else {
                return !currentSong.getTitle()
                        .equals(newSong.getTitle());
            }

        } else {
            // When the current song has a musicId only ids are compared, so differing titles still
            // count as the same song.
            return !currentSong.getMusicId()
                    .equals(newSong.getMusicId());
        }

    }

    /**
     * Only posts a request; the icon and the playing flag change when the presenter relays the
     * resulting event.
     */
    private void togglePlayback() {
        if (!playing) {
            eventBus.post(new PlayEvent());
        } else {
            eventBus.post(new PauseEvent());
        }
    }

    public Song getSong() {
        return currentSong;
    }

    /**
     * Called with true when playback resumes and false when it pauses.
     */
    public void setTitlesSelected(boolean selected) {
        tvMiddleTitle.setSelected(selected);
        tvSubTitle.setSelected(selected);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here rather than in the constructor limits events to while the view is in a
        // window; sticky events replay on each reattach.
        presenter.onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onHide();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Apply a hide that was deferred while the view was shown
        if (!alwaysShow && pendingHide) {
            if (visibility != GONE) {
                setVisibility(GONE);
            }

        }
    }

    public boolean isSongUpdateEnabled() {
        return enabled;
    }

    public void showPlaying() {
        playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_onair_player_pause));
        // The pulsating animation runs until resumePlaying or showStopped clears it.
        rlTitles.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulsating_onair_buffer));
        ivCover.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulsating_onair_buffer));
        playing = true;
        // Cancels any deferred hide so the view stays visible.
        pendingHide = false;
        setVisibility(VISIBLE);
    }

    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    /**
     * currentSong changes at once, but the views change only when the slide-out animation ends, so
     * getSong can return the new song while the old one is still shown.
     */
    public void setSong(final Song newSong) {
        if (isDifferentSong(newSong)) {
            currentSong = newSong;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_out_animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation arg0) {
                    if (newSong != null) {
                        // Without a cover, songs with a musicId get the cover placeholder and
                        // others the player placeholder.
                        if (newSong.getCoverImage(getContext()) == null) {
                            if (newSong.getMusicId() != null) {
                                Picasso.get()
                                        .load(R.drawable.cover_placeholder)
                                        .into(ivCover);
                            } else {
                                Picasso.get()
                                        .load(R.drawable.ic_onair_player_placeholder)
                                        .into(ivCover);
                            }
                        } else {
                            // The null check is on the full cover image, but the thumbnail is what
                            // gets loaded.
                            Picasso.get()
                                    .load(newSong.getCoverImageThumb(getContext()))
                                    .into(ivCover);
                        }

                        tvTopTitle.setText(currentTrack);
                        tvMiddleTitle.setText(newSong.getArtist());
                        tvSubTitle.setText(newSong.getTitle());
                    } else {
                        // A null song clears the titles and shows the player placeholder.
                        ivCover.setImageResource(R.drawable.ic_onair_player_placeholder);
                        tvTopTitle.setText("");
                        tvMiddleTitle.setText("");
                        tvSubTitle.setText("");
                    }

                    // Slides the refreshed content back in, whichever branch ran.
                    Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_in_animation);
                    rlInfoContainer.startAnimation(inAnimation);
                }

                public void onAnimationRepeat(Animation arg0) {
                }

                public void onAnimationStart(Animation arg0) {
                }
            });
            rlInfoContainer.startAnimation(animation);
        }
    }

    public void resumePlaying() {
        playing = true;
        playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_onair_player_pause));
        rlTitles.clearAnimation();
        ivCover.clearAnimation();
        setTitlesSelected(true);
        pendingHide = false;
        setVisibility(VISIBLE);
    }

    /**
     * Leaves playing and the title selection unchanged, unlike showPaused.
     */
    public void showStopped() {
        playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_onair_player_play));
        rlTitles.clearAnimation();
        ivCover.clearAnimation();
        // isShown is false when this view or an ancestor is hidden or it is detached; only then
        // does it hide at once, otherwise the hide waits in pendingHide for the next visibility
        // change.
        if (!isShown() && !alwaysShow) {
            setVisibility(GONE);
        } else {
            pendingHide = true;
        }
    }

    public void showPaused() {
        playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_onair_player_play));
        setTitlesSelected(false);
        playing = false;
            // Same deferred-hide rule as showStopped.
            if (!isShown() && !alwaysShow) {
                setVisibility(GONE);
            } else {
                pendingHide = true;
            }
    }
}
