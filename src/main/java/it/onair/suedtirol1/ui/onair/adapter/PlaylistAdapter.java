/*
 * An ArrayAdapter of Song whose only constructor is protected and passes a null context and
 * resource id 0 to the superclass.
 */
package it.onair.suedtirol1.ui.onair.adapter;

import android.widget.ArrayAdapter;

import it.onair.suedtirol1.business.entity.Song;

public class PlaylistAdapter extends ArrayAdapter<Song> {

    protected PlaylistAdapter() {
        super(null, 0);
    }
}
