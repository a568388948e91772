/*
 * Adds the current-track string to the ColumnView bindings. It runs inside ColumnView's
 * constructor, before PlayerView's field initializers; currentTrack has none, so the value
 * survives.
 */
package it.onair.suedtirol1.ui.view.column;

import android.view.View;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.view.ColumnView_ViewBinding;

public class PlayerView_ViewBinding extends ColumnView_ViewBinding {

    public PlayerView_ViewBinding(PlayerView target) {
        this(target, target);
    }

    public PlayerView_ViewBinding(PlayerView target, View source) {
        super(target, source);
            target.currentTrack = source.getContext().getResources().getString(R.string.current_track);


    }

}
