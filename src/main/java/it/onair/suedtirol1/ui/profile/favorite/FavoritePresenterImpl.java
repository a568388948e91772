/*
 * Sends favorite and song-radar requests through RequestSender, keyed by the user hash from
 * AppPreferences. Their outcomes come back as EventBus events rather than as return values. Events
 * are delivered only between onShow and onHide. A successful radar change reloads the favorites
 * and shows a dialog, while failures are ignored. Reloaded lists arrive as FavoritesLoadedEvent
 * and are passed to the view through showSongs.
 */
package it.onair.suedtirol1.ui.profile.favorite;

import app.favorite.DisableHitServiceFailure;
import app.favorite.DisableHitServiceSuccess;
import app.favorite.EnableHitServiceFailure;
import app.favorite.EnableHitServiceSuccess;
import app.favorite.FavoritesChangedEvent;
import app.favorite.FavoritesLoadedEvent;

import it.onair.suedtirol1.business.entity.Song;

import api.RequestSender;
import app.settings.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoritePresenterImpl implements FavoritePresenter {

    private EventBus eventBus;
    private AppPreferences userSession;
    private RequestSender favoriteService;
    /**
     * Set by attachView; every handler that updates the screen reads it, so attachView must run
     * before onShow.
     */
    private FavoriteView view;

    public FavoritePresenterImpl(EventBus eventBus, AppPreferences userSession, RequestSender favoriteService) {
        this.eventBus = eventBus;
        this.userSession = userSession;
        this.favoriteService = favoriteService;
    }

    @Override
    public void attachView(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void disableSongRadar(Song song) {
        favoriteService.disableHitService(userSession.getUserHash(), song.getMusicId());
    }

    @Override
    public void deleteFavorite(Song song) {
        favoriteService.removeFavorite(userSession.getUserHash(), song.getMusicId());
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    @Override
    public void enableSongRadar(Song song) {
        favoriteService.enableHitService(userSession.getUserHash(), song.getMusicId());
    }

    @Subscribe
    public void on(FavoritesChangedEvent event) {
        // Any FavoritesChangedEvent triggers a fresh load, whose result arrives as a
        // FavoritesLoadedEvent.
        favoriteService.loadFavorites(userSession.getUserHash());
    }

    @Subscribe
    public void on(DisableHitServiceFailure event) {
        // nothing to do
    }

    @Subscribe
    public void on(DisableHitServiceSuccess event) {
        // Reloads first so the list shows the radar turned off, then informs the user.
        favoriteService.loadFavorites(userSession.getUserHash());
        view.showDeleteSongRadarDialog();

    }

    @Subscribe
    public void on(EnableHitServiceFailure event) {
        // nothing to do
    }

    @Subscribe
    public void on(EnableHitServiceSuccess event) {

        favoriteService.loadFavorites(userSession.getUserHash());
        view.showEnabledSongRadarDialog();
    }

    /**
     * Because the subscription is sticky, the most recently posted load is delivered as soon as
     * onShow registers, so the list appears without a new request.
     */
    @Subscribe(sticky = true)
    public void on(FavoritesLoadedEvent event) {
        view.showSongs(event.getFavorites().getData());
    }


    @Override
    public void onHide() {
        // Stops updates while the screen is hidden. A later onShow registers again, and the sticky
        // load refills the list.
        eventBus.unregister(this);
    }
}
