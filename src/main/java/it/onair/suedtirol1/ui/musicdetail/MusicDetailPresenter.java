/*
 * Declares the calls MusicDetailHeader makes on its presenter: attach a view, change a song's
 * favorite state, load its status and vote on it, plus ScreenLifecycle's show and hide.
 */
package it.onair.suedtirol1.ui.musicdetail;

import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface MusicDetailPresenter extends ScreenLifecycle {
    void attachView(MusicDetailHeaderView view);
    void addFavorite(Song song);

    void removeFavorite(Song song);

    void loadSongStatus(Song song);

    void voteMoreOften(Song song);

    void voteLessOften(Song song);

}
