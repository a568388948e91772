/*
 * Relays playback and current-song events from an EventBus to an attached PlayerView while shown.
 * onShow registers and onHide unregisters, and attachView must run before onShow because every
 * handler calls the view.
 */
package it.onair.suedtirol1.ui.view.column;

import app.playback.PauseEvent;
import app.playback.PlayEvent;
import app.playback.RadioPausedEvent;
import app.playback.ResumeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.songs.CurrentSongsSuccess;

public class PlayerPresenterImpl implements PlayerPresenter {

    protected PlayerView view;
    protected EventBus eventBus;

    public PlayerPresenterImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    /**
     * Sticky subscriptions receive the last posted event of each type as soon as register runs, so
     * a newly shown view catches up on the current state.
     */
    @Subscribe(sticky = true)
    public void onPlayEvent(PlayEvent event) {
            view.showPlaying();

    }

    @Subscribe(sticky = true)
    public void onResumeEvent(ResumeEvent event) {
        view.resumePlaying();
    }

    @Subscribe(sticky = true)
    public void onPauseEvent(PauseEvent event) {
        view.showStopped();
    }

    @Subscribe(sticky = true)
    public void onRadioPausedEvent(RadioPausedEvent event) {
        view.showPaused();
    }

    @Subscribe(sticky = true)
    public void onSongEvent(CurrentSongsSuccess event) {
        // Skipped while the view has song updates disabled; nothing is kept here to apply later.
        if (view.isSongUpdateEnabled()) {
            view.setSong(event.getData()
                    .getPresent());
        }

    }

    @Override
    public void attachView(PlayerView view) {
        this.view = view;

    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }
}
