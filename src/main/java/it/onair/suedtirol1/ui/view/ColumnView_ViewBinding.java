package it.onair.suedtirol1.ui.view;

import binding.ViewFinder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

/**
 * Fills ColumnView's bound fields from the inflated layout. Subclass bindings call this
 * constructor first and then add their own fields.
 */
public class ColumnView_ViewBinding implements Unbinder {

    public ColumnView_ViewBinding(ColumnView target) {
        // The view serves as both target and lookup root, for layouts inflated into the view
        // itself.
        this(target, target);
    }

    public ColumnView_ViewBinding(ColumnView target, View source) {
        // Each lookup names the target field and its expected class. Every id must exist under
        // source.
        target.rcvContainer = ViewFinder.findRequiredView(source, R.id.container, "field 'rcvContainer'", RoundedCornersView.class);
        target.rlInfoContainer = ViewFinder.findRequiredView(source, R.id.infoContainer, "field 'rlInfoContainer'", LinearLayout.class);
        target.rlTitles = ViewFinder.findRequiredView(source, R.id.titles, "field 'rlTitles'", LinearLayout.class);
        target.ivCover = ViewFinder.findRequiredView(source, R.id.coverimage, "field 'ivCover'", ImageView.class);
        target.rlRightBox = ViewFinder.findRequiredView(source, R.id.rightbox, "field 'rlRightBox'", RelativeLayout.class);
        target.tvTopTitle = ViewFinder.findRequiredView(source, R.id.toptitle, "field 'tvTopTitle'", TextView.class);
        target.tvMiddleTitle = ViewFinder.findRequiredView(source, R.id.middletitle, "field 'tvMiddleTitle'", TextView.class);
        target.tvSubTitle = ViewFinder.findRequiredView(source, R.id.subtitle, "field 'tvSubTitle'", TextView.class);

        // Colours are resolved through the source view's context, so themed colour resources
        // follow that context's theme.
        Context context = source.getContext();
            target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
            target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
            target.previousSongBackgorundColor = ContextCompat.getColor(context, R.color.previousSongBackgorundColor);
            target.iconGrey = ContextCompat.getColor(context, R.color.iconGrey);
            target.nextSongBackgoundColor = ContextCompat.getColor(context, R.color.nextSongBackgoundColor);
            target.blackColor = ContextCompat.getColor(context, R.color.black);
            target.whiteColor = ContextCompat.getColor(context, R.color.white);

    }
}
