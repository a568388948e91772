/*
 * Holds a list of favorite songs and tests membership by music ID.
 */
package it.onair.suedtirol1.business.entity;

import java.util.ArrayList;

public class FavoriteResult {
    private ArrayList<Song> data;

    public ArrayList<Song> getData(){
        return data;
    }

    /**
     * Scans the list in order and calls equals on each favorite's music ID, so data must be set
     * and every favorite checked must have a non-null ID.
     */
    public boolean isSongAFavoriteSong(Song song) {
        for (Song favoriteSong : data) {
            if(favoriteSong.getMusicId().equals(song.getMusicId())){
                return true;
            }
        }
        return false;
    }
}
