/*
 * Screen operations the presenter drives: replacing the shown list of songs and showing the notice
 * for a song radar turned off or on.
 */
package it.onair.suedtirol1.ui.profile.favorite;

import it.onair.suedtirol1.business.entity.Song;

import java.util.ArrayList;

public interface FavoriteView {

    void showSongs(ArrayList<Song> songs);

    void showDeleteSongRadarDialog();

    void showEnabledSongRadarDialog();
}
