/*
 * Fills a StudiocamItem's header, image and header-layout fields from its layout. It also reads
 * the two header colors and the refresh interval from resources. The one-argument constructor
 * searches the item itself, because StudiocamItem inflates its layout into itself.
 */
package it.onair.suedtirol1.ui.studiocam;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class StudiocamItem_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public StudiocamItem_ViewBinding(StudiocamItem target) {
        this(target, target);
    }

    public StudiocamItem_ViewBinding(StudiocamItem target, View source) {
        target.tvheader = Utils.findRequiredViewAsType(source, R.id.header, "field 'tvheader'", TextView.class);
        target.ivstudiocamImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'ivstudiocamImage'", ImageView.class);
        target.rlheaderLayout = Utils.findRequiredViewAsType(source, R.id.headerlayout, "field 'rlheaderLayout'", RelativeLayout.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mainColor = ContextCompat.getColor(context, R.color.studiocam_listitem_header_main_background);
        target.subColor = ContextCompat.getColor(context, R.color.studiocam_listitem_header_sub_background);
        // The integer resource is taken as is. StudiocamItem passes it to Handler.postDelayed, so
        // the value counts milliseconds.
        target.refreshCycle = res.getInteger(R.integer.studiocam_refresh_cycle);
    }


}
