/*
 * Fills ColumnView's bound view fields and color fields when ButterKnife binds a ColumnView. It
 * looks up each view by id inside the source view and resolves each color resource against the
 * source's context. Subclass bindings extend it and call the two-argument constructor first.
 */
package it.onair.suedtirol1.ui.view;

import butterknife.internal.Utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class ColumnView_ViewBinding implements Unbinder {

    /**
     * Uses the target itself as the view to search, for binds that have no separate root.
     */
    public ColumnView_ViewBinding(ColumnView target) {
        this(target, target);
    }

    public ColumnView_ViewBinding(ColumnView target, View source) {
        // Each required lookup throws an exception naming the field if the id is absent or the
        // view has another type, so the column layout must contain all eight ids.
        target.rcvContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'rcvContainer'", RoundedCornersView.class);
        target.rlInfoContainer = Utils.findRequiredViewAsType(source, R.id.infoContainer, "field 'rlInfoContainer'", LinearLayout.class);
        target.rlTitles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'rlTitles'", LinearLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.coverimage, "field 'ivCover'", ImageView.class);
        target.rlRightBox = Utils.findRequiredViewAsType(source, R.id.rightbox, "field 'rlRightBox'", RelativeLayout.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.toptitle, "field 'tvTopTitle'", TextView.class);
        target.tvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.middletitle, "field 'tvMiddleTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'tvSubTitle'", TextView.class);

        // ContextCompat.getColor resolves each resource to a plain ARGB int, using the context's
        // theme where the platform supports it.
        Context context = source.getContext();
            target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
            target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
            target.previousSongBackgorundColor = ContextCompat.getColor(context, R.color.previousSongBackgorundColor);
            target.iconGrey = ContextCompat.getColor(context, R.color.iconGrey);
            target.nextSongBackgoundColor = ContextCompat.getColor(context, R.color.nextSongBackgoundColor);
            target.blackColor = ContextCompat.getColor(context, R.color.black);
            target.whiteColor = ContextCompat.getColor(context, R.color.white);

    }

    @Override
    public void unbind() {
    }
}
