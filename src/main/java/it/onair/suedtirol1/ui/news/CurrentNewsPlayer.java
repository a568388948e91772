/*
 * Custom player for the current news bulletin. It inflates its child views and gets a
 * NewsPlayerPresenter by injection, then registers itself as that presenter's NewsPlayerView.
 * Seek-bar and button input goes to the presenter together with the audio source of the stored
 * news data. The presenter answers through the view callbacks, which swap the play icon, enable
 * the seek bar and skip buttons, set the seek range and position, and toggle the stream button.
 * setCurrentNews has to run before any control is used, because every control handler reads data.
 * Attaching to the window and detaching from it forward onShow and onHide to the presenter.
 */
package it.onair.suedtirol1.ui.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.AudioSource;
import it.onair.suedtirol1.business.entity.CurrentNews;

public class CurrentNewsPlayer extends RelativeLayout implements NewsPlayerView {

    @BindView(R.id.seekBar)
    SeekBar sbseekBar;

    @BindView(R.id.backButton)
    ImageButton ibbackButton;

    @BindView(R.id.playButton)
    ImageButton ibplayButton;

    @BindView(R.id.forewardButton)
    ImageButton ibforewardButton;

    @BindView(R.id.playButtonLayout)
    LinearLayout llPlayButtonLayout;

    @BindView(R.id.streamLayout)
    LinearLayout llStreamLayout;

    @BindView(R.id.startStreamButton)
    Button ibStartStreamButton;

    @BindView(R.id.newstitle)
    TextView tvnewsTitle;

    @BindView(R.id.time)
    TextView tvtime;

    /**
     * Set true when play is pressed and cleared only in onPlaybackStopped; togglePlayback uses it
     * to choose between play and pause.
     */
    private boolean playing = false;

    NewsPlayerPresenter presenter;

    /**
     * Null until setCurrentNews stores the bulletin's data; rewind, fastForward, seekTo and
     * togglePlayback all read the current audio source from here.
     */
    CurrentNews.Data data = null;

    public CurrentNewsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    /**
     * Inflates the layout without attaching it to parent; the cast holds only if that layout's
     * root element is this class.
     */
    public static CurrentNewsPlayer create(ViewGroup parent) {
        return (CurrentNewsPlayer)  LayoutInflater.from(parent.getContext()).inflate(R.layout.news_lv_mainplayer, parent, false);
    }

    private void clearAnimations() {
        tvtime.clearAnimation();
        tvnewsTitle.clearAnimation();
    }

    private void disableBackButton() {
        ibbackButton.setEnabled(false);
        ibbackButton.setAlpha(0.5f);
    }

    private void disableForwardButton() {
        ibforewardButton.setEnabled(false);
        ibforewardButton.setAlpha(0.5f);
    }

    private void enableBackButton() {
        ibbackButton.setEnabled(true);
        ibbackButton.setAlpha(1.0f);
    }

    private void enableForwardButton() {
        ibforewardButton.setEnabled(true);
        ibforewardButton.setAlpha(1.0f);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {

        // attachToRoot is true, so the inflated children become children of this RelativeLayout
        // and can be bound from this.
        LayoutInflater.from(context).inflate(R.layout.news_lv_mainplayer_childs, this, true);

        ((MainApplication) getContext().getApplicationContext()).getAppComponent().injectCurrentNewsPlayer(this);

        // The injection on the line above must come first, because presenter has no value until
        // then and attachView dereferences it.
        presenter.attachView(this);

        /* Bind views to objects */
        ButterKnife.bind(this);

        /* Set initial values to views */
        sbseekBar.setEnabled(false);

        /* Bind listeners to views */
        sbseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only once the finger is lifted, so a drag sends one request instead of one per
            // step; progress uses the same unit as the duration given to onPlaybackStarted.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });

        ibbackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rewind();
            }
        });

        ibforewardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fastForward();
            }
        });

        ibplayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });

        ibStartStreamButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startStream();
            }
        });

        // Skip buttons start disabled and only onPlaybackStarted enables them, once there is a
        // duration to move within.
        disableForwardButton();
        disableBackButton();
    }

    /**
     * Only the audio source is passed; no step size is chosen here.
     */
    private void rewind() {
        AudioSource as = data.getCurrentAudioSource();
        presenter.rewind(as);
    }

    @Override
    public void enableStreamButton() {
        ibStartStreamButton.setEnabled(true);
    }

    @Override
    public void disableStreamButton() {
        ibStartStreamButton.setEnabled(false);
    }

    private void fastForward() {
        AudioSource as = data.getCurrentAudioSource();
        presenter.fastForward(as);
    }

    /**
     * Restores the play icon and clears the pulse; this is the only place playing returns to
     * false, so a pause request from togglePlayback does not change the flag or icon by itself.
     */
    @Override
    public void onPlaybackStopped() {
        clearAnimations();
        playing = false;
        ibplayButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_news_play));
    }

    /**
     * The duration becomes the seek bar maximum, so 90000 gives positions 0 to 90000 that
     * setProgress and seekTo share; clearing animations ends the pulse started when play was
     * pressed.
     */
    @Override
    public void onPlaybackStarted(int duration) {
        clearAnimations();
        sbseekBar.setEnabled(true);
        sbseekBar.setMax(duration);
        enableForwardButton();
        enableBackButton();
    }

    /**
     * Returns the controls to their starting state: play icon, disabled skip buttons and seek bar,
     * progress at 0.
     */
    @Override
    public void resetPlayer() {
        onPlaybackStopped();
        disableBackButton();
        disableForwardButton();
        sbseekBar.setEnabled(false);
        sbseekBar.setProgress(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with onHide in onDetachedFromWindow, so the presenter is told each time the
        // player enters or leaves the window.
        presenter.onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.onHide();
        super.onDetachedFromWindow();

    }

    private void seekTo(int millis) {
        AudioSource as = data.getCurrentAudioSource();
        presenter.seekTo(as, millis);
    }

    /**
     * Live bulletins show only the stream layout, and their title becomes the current-news text, a
     * space and the live text. Recorded ones show the seek bar and play controls and load their
     * audio right away. The live branch loads no audio; playback then starts through startStream.
     */
    @Override
    public void setCurrentNews(CurrentNews currentNews) {
        data = currentNews.getData();
        tvnewsTitle.setText(getResources().getString(R.string.news_current));
        if (data.isLive()) {
            tvnewsTitle.setText(getResources().getString(R.string.news_current)+ ' ' +
                    getResources().getString(R.string.news_live));
            sbseekBar.setVisibility(GONE);
            llPlayButtonLayout.setVisibility(GONE);
            llStreamLayout.setVisibility(VISIBLE);
        } else {
            sbseekBar.setVisibility(VISIBLE);
            llPlayButtonLayout.setVisibility(VISIBLE);
            llStreamLayout.setVisibility(GONE);
            presenter.loadAudio(currentNews.getData().getCurrentAudioSource());
        }
    }

    @Override
    public void setProgress(int position) {
        sbseekBar.setProgress(position);
    }

    /**
     * Pulses the time and title while playback is being requested; onPlaybackStarted or
     * onPlaybackStopped clears it.
     */
    private void startAnimations() {
        tvtime.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulsating_onair_buffer));
        tvnewsTitle.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulsating_onair_buffer));
    }

    private void startStream() {
        presenter.startStream();
    }

    /**
     * The pause icon and the pulse are set before the presenter is asked to play, so feedback
     * appears at once; while playing is true, a press only asks for pause.
     */
    private void togglePlayback() {
        AudioSource as = data.getCurrentAudioSource();
            if (!playing) {
                startAnimations();
                playing = true;
                ibplayButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_news_pause));
                presenter.play(as);
            } else {
                presenter.pause(as);
            }
    }
}
