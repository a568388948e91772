/*
 * Contract the favorites screen calls for song-radar and delete actions. attachView must come
 * before any result reaches the view, and ScreenLifecycle supplies the show and hide calls.
 */
package it.onair.suedtirol1.ui.profile.favorite;

import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface FavoritePresenter  extends ScreenLifecycle {

    void attachView(FavoriteView view);

    void disableSongRadar(Song song);

    void deleteFavorite(Song song);

    void enableSongRadar(Song song);
}
