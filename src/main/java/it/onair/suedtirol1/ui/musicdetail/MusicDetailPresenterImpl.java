/*
 * Sits between the music detail header view and the favorites and voting requests. User actions go
 * out as RequestSender calls, and their outcomes come back as EventBus events whose handlers
 * update the attached view. attachView must run before addFavorite or any handler, since those
 * dereference view. onShow registers this presenter on the bus and onHide unregisters it, so
 * results reach the view only while it is shown. loadSongStatus records the song that the sticky
 * FavoritesLoadedEvent handler checks against the loaded favorites.
 */
package it.onair.suedtirol1.ui.musicdetail;

import api.RequestSender;

import app.result.SongDownvoteFailure;
import app.result.SongDownvoteSuccess;
import app.result.SongUpvoteFailure;
import app.result.SongUpvoteSuccess;

import app.settings.AppPreferences;

import app.favorite.AddFavoriteFailure;
import app.favorite.AddFavoriteSuccess;
import app.favorite.FavoritesChangedEvent;
import app.favorite.FavoritesLoadedEvent;
import app.favorite.RemoveFavoriteFailure;

import it.onair.suedtirol1.business.entity.Song;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicDetailPresenterImpl implements MusicDetailPresenter {

    private MusicDetailHeaderView view;
    private RequestSender favoritesInteractor;
    private EventBus eventBus;
    /**
     * The song whose favorite state is checked when favorites arrive; it is set only by
     * loadSongStatus and stays null until then.
     */
    private Song song;
    private AppPreferences userManager;

    public MusicDetailPresenterImpl(EventBus eventBus, AppPreferences userManager, RequestSender favoritesInteractor) {
        this.eventBus = eventBus;
        this.userManager = userManager;
        this.favoritesInteractor = favoritesInteractor;
    }

    @Override
    public void attachView(MusicDetailHeaderView view) {
        this.view = view;
    }

    @Override
    public void addFavorite(Song song) {
        // Favorites are tied to the user hash. When it is null, no request is sent and the view
        // handles the unregistered case instead.
        if (userManager.getUserHash() != null) {
            favoritesInteractor.addFavorite(userManager.getUserHash(), song.getMusicId(), song.getTitle(), song.getArtist());
        } else {
            view.onUserNotRegistered();
        }
    }

    @Override
    public void removeFavorite(Song song) {
        favoritesInteractor.removeFavorite(userManager.getUserHash(), song.getMusicId());
    }

    @Override
    public void loadSongStatus(Song currentSong) {
        // This only stores the song and requests nothing. The favorite state is shown once a
        // FavoritesLoadedEvent is delivered.
        this.song = currentSong;
    }

    @Override
    public void onShow() {
        // FavoritesLoadedEvent is subscribed as sticky, so registering at once delivers the last
        // one posted. The check uses whatever song holds at that moment, so calling loadSongStatus
        // first makes it use the current song. greenrobot EventBus throws if the same subscriber
        // registers twice, so onShow and onHide must alternate.
        eventBus.register(this);
    }

    @Override
    public void voteMoreOften(Song currentSong) {
        // The like is recorded locally before the upvote is sent. The vote is keyed by the Android
        // id rather than the user hash, so voting does not need a registered user.
        userManager.markSongLiked(currentSong);
        favoritesInteractor.upvoteSong(userManager.getAndroidId(), currentSong.getMusicId());
    }

    @Override
    public void voteLessOften(Song currentSong) {
        // Mirrors voteMoreOften. The song is marked disliked locally first, then the downvote is
        // sent under the Android id.
        userManager.markSongDisliked(currentSong);
        favoritesInteractor.downvoteSong(userManager.getAndroidId(), currentSong.getMusicId());
    }

    /**
     * Both vote failures end in the same onVoteFailed call, while the two success events tell the
     * view which way the vote went.
     */
    @Subscribe
    public void on(SongDownvoteFailure event) {
        view.onVoteFailed();
    }

    @Subscribe
    public void on(SongDownvoteSuccess event) {
        view.showVotedLessOften();
    }

    @Subscribe
    public void on(SongUpvoteFailure event) {
        view.onVoteFailed();
    }

    @Subscribe
    public void on(SongUpvoteSuccess event) {
        view.showVotedMoreOften();
    }

    @Subscribe
    public void on(RemoveFavoriteFailure event) {
        view.onRemoveFavoriteFailed();
    }

    @Subscribe
    public void on(FavoritesChangedEvent event) {
        // Any FavoritesChangedEvent reloads the favorites for the current user hash. The view is
        // told of a deletion at once, without waiting for the reload.
        favoritesInteractor.loadFavorites(userManager.getUserHash());
        view.onFavoriteDeleted();
    }

    /**
     * Being sticky, this handler also receives a list loaded before this presenter registered. For
     * example, a list that contains the stored song gives showFavorite, and a list without it
     * gives showNotFavorite.
     */
    @Subscribe(sticky = true)
    public void on(FavoritesLoadedEvent event) {
        if (event.getFavorites().isSongAFavoriteSong(song)) {
            view.showFavorite();
        } else {
            view.showNotFavorite();
        }
    }

    @Subscribe
    public void on(AddFavoriteFailure event) {
        view.onAddFavoriteFailed();
    }

    @Subscribe
    public void on(AddFavoriteSuccess event) {
        // After a successful add, the favorites are reloaded for the same user hash and then the
        // insertion is reported to the view.
        favoritesInteractor.loadFavorites(userManager.getUserHash());
        view.onFavoriteInserted();
    }

    @Override
    public void onHide() {
        // After this call no further events reach the presenter, so the view is not updated while
        // hidden.
        eventBus.unregister(this);
    }
}
