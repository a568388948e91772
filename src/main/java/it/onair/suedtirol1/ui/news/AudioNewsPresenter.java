/*
 * Connects a news audio player view to the playback engine over an EventBus. User actions are
 * posted as request events (seek, play, pause, rewind, forward, start stream). Sticky playback
 * events that arrive while the presenter is registered are routed back to the view. attachView
 * must run before onShow, because registering delivers sticky events already on the bus and every
 * handler dereferences view. loadAudio records the source the view shows, and progress, pause and
 * start events are applied only when their source hash matches it.
 */
package it.onair.suedtirol1.ui.news;

import app.news.CurrentNewsSuccess;

import it.onair.suedtirol1.business.entity.AudioSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.ForwardEvent;
import app.event.PauseRequestEvent;
import app.event.PlayRequestEvent;
import app.event.PlaybackErrorEvent;
import app.event.PlaybackProgressEvent;
import app.event.PlaybackStartedEvent;
import app.event.PausedEvent;
import app.event.RewindEvent;
import app.event.SeekRequestEvent;

import app.playback.PlayEvent;
import app.playback.RadioPausedEvent;
import app.playback.ResumeEvent;

public class AudioNewsPresenter implements NewsPlayerPresenter {

    private NewsPlayerView view;
    private EventBus eventBus;
    /**
     * Set only by loadAudio; while it is null, isCurrentSource rejects every event.
     */
    private AudioSource currentAudioSource;

    public AudioNewsPresenter(EventBus pEventBus) {
        this.eventBus = pEventBus;
    }

    /**
     * Matches by hash, not by reference, so two instances with equal hashes count as the same
     * source; returns false when either side is null.
     */
    private boolean isCurrentSource(AudioSource pAudioSource) {
        if (currentAudioSource != null && pAudioSource != null) {
            return pAudioSource.getHash().equals(currentAudioSource.getHash());
        }
        return false;
    }

    @Override
    public void seekTo(AudioSource pSource, int pPosition) {
        // Only the position goes on the bus; the source argument is not sent.
        eventBus.post(new SeekRequestEvent(pPosition));
    }

    @Override
    public void startStream() {
        // Posted sticky, so a subscriber that registers later still receives this play request.
        eventBus.postSticky(new PlayEvent());
    }

    @Override
    public void play(AudioSource source) {
        // Playback of the given source is always requested from position 0.
        eventBus.post(new PlayRequestEvent(source, 0));
    }

    @Override
    public void rewind(AudioSource source) {
        eventBus.post(new RewindEvent());
    }

    @Override
    public void onShow() {
        // The guard is needed because EventBus throws when the same subscriber registers twice, so
        // repeated onShow calls are harmless.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void pause(AudioSource pSource) {
        eventBus.post(new PauseRequestEvent());
    }

    @Override
    public void fastForward(AudioSource pSource) {
        eventBus.post(new ForwardEvent());
    }

    @Subscribe(sticky = true)
    public void on(PlaybackErrorEvent pResetEvent) {
        // An error resets the player no matter which source failed.
        view.resetPlayer();
    }

    @Subscribe(sticky = true)
    public void on(PausedEvent pStoppedEvent) {
        if (isCurrentSource(pStoppedEvent.getSource())) {
            view.onPlaybackStopped();
        }
    }

    @Subscribe(sticky = true)
    public void on(PlaybackProgressEvent pProgressEvent) {
        if (isCurrentSource(pProgressEvent.getSource())) {
            view.setProgress(pProgressEvent.getProgress());
        }
    }

    @Subscribe(sticky = true)
    public void on(PlaybackStartedEvent pPlaybackStateChangedEvent) {
        // When any other source starts, this view drops its playing state.
        if (isCurrentSource(pPlaybackStateChangedEvent.getSource())) {
            view.onPlaybackStarted(pPlaybackStateChangedEvent.getState());
        } else {
            view.resetPlayer();
        }
    }

    @Subscribe(sticky = true)
    public void on(ResumeEvent pResumeEvent) {
        // Resume and radio-pause events toggle the stream button: disabled while the stream plays,
        // enabled once it pauses.
        view.disableStreamButton();
    }

    @Subscribe(sticky = true)
    public void on(RadioPausedEvent pPauseEvent) {
        view.enableStreamButton();
    }

    @Subscribe(sticky = true)
    public void on(CurrentNewsSuccess pCurrentNewsSuccessEvent) {
        view.setCurrentNews(pCurrentNewsSuccessEvent.getCurrentNews());
    }

    @Override
    public void attachView(NewsPlayerView pView) {
        this.view = pView;
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }

    @Override
    public void loadAudio(AudioSource audioSource) {
        // Posts nothing; it only changes which incoming events isCurrentSource accepts.
        this.currentAudioSource = audioSource;
    }
}
