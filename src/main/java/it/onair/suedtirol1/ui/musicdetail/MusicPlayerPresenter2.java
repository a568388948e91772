package it.onair.suedtirol1.ui.musicdetail;

import it.onair.suedtirol1.business.entity.Song;

import player.BufferingCancelledEvent;
import player.PlaybackEndedEvent;
import player.PlaybackStoppedEvent;
import player.PlayerPlayEvent;
import player.PlayerStopEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Drives playback only by posting events and learns the outcome from bus events while shown.
 */
public class MusicPlayerPresenter2 implements MusicPlayerPresenter {

    private MusicPlayerView view;
    private EventBus eventBus;

    public MusicPlayerPresenter2(EventBus eventBus) {
        this.eventBus = eventBus;
    }


    @Override
    public void attachView(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void play(Song song) {
        eventBus.post(new PlayerPlayEvent(song));
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    /**
     * Sticky, so a stop posted while the screen was hidden still reaches the view on the next
     * onShow.
     */
    @Subscribe(sticky = true)
    public void on(PlaybackStoppedEvent event) {
        view.onPlaybackStopped();
    }

    @Subscribe(sticky = true)
    public void on(BufferingCancelledEvent event) {
        view.onBufferingCancelled();
    }

    /**
     * A finished track is shown the same way as a stopped one.
     */
    @Subscribe(sticky = true)
    public void on(PlaybackEndedEvent event) {
        view.onPlaybackStopped();
    }


    @Override
    public void stop() {
        eventBus.post(new PlayerStopEvent());
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }
}
