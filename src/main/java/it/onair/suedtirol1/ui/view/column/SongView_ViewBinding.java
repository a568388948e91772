/*
 * Adds SongView's two button fields to the ColumnView bindings. The lookups are optional, giving
 * null instead of failing, because the first bind runs inside ColumnView's constructor before
 * SongView adds the layout that holds the buttons.
 */
package it.onair.suedtirol1.ui.view.column;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.view.ColumnView_ViewBinding;

public class SongView_ViewBinding extends ColumnView_ViewBinding {

    public SongView_ViewBinding(SongView target) {
        this(target, target);
    }

    public SongView_ViewBinding(SongView target, View source) {
        super(target, source);
        target.firstImageButton = Utils.findOptionalViewAsType(source, R.id.infoButton, "field 'firstImageButton'", ImageView.class);
        target.secondImageButton = Utils.findOptionalViewAsType(source, R.id.favoriteButton, "field 'secondImageButton'", ImageView.class);
    }

}
