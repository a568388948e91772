/*
 * Controls preview playback for the music detail screen without touching a player itself. play and
 * stop only post request events on the EventBus, and playback state comes back as events that the
 * handlers pass on to the attached view. Registration is bracketed by onShow and onHide. Because
 * all three handlers are sticky, the latest state event is replayed on registration, so a view
 * shown again picks up the current state.
 */
package it.onair.suedtirol1.ui.musicdetail;

import it.onair.suedtirol1.business.entity.Song;

import app.event.PlaybackEndedEvent;
import app.event.PlaybackStopRequest;
import app.preview.PreviewPlayRequest;
import app.preview.PreviewPlayingEvent;
import app.preview.PreviewStoppedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayerPresenterImpl implements MusicPlayerPresenter {

    private MusicPlayerView view;
    private EventBus eventBus;

    public MusicPlayerPresenterImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }


    @Override
    public void attachView(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void play(Song song) {
        eventBus.post(new PreviewPlayRequest(song));
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    @Subscribe(sticky = true)
    public void on(PreviewStoppedEvent event) {
        view.onPlaybackStopped();
    }

    @Subscribe(sticky = true)
    public void on(PreviewPlayingEvent event) {
        // Reaching the playing state is reported to the view as the end of buffering.
        view.onBufferingCancelled();
    }

    @Subscribe(sticky = true)
    public void on(PlaybackEndedEvent event) {
        // Playback that ends on its own is shown the same way as an explicit preview stop.
        view.onPlaybackStopped();
    }


    @Override
    public void stop() {
        eventBus.post(new PlaybackStopRequest());
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }
}
