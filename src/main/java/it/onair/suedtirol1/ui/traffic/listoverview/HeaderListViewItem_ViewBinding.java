/*
 * Fills HeaderListViewItem's annotated fields by looking up the three text views by id in the
 * source view and reading the two label strings from that view's resources.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class HeaderListViewItem_ViewBinding implements Unbinder {

    public HeaderListViewItem_ViewBinding(final HeaderListViewItem target) {
        // The item is both target and source, since its layout is inflated into the item itself.
        this(target, target);
    }

    public HeaderListViewItem_ViewBinding(final HeaderListViewItem target, View source) {
        // A missing id or a view of another type makes the lookup fail rather than leave the field
        // null.
        target.tvheader = Utils.findRequiredViewAsType(source, R.id.header, "field 'tvheader'", TextView.class);
        target.tvsync = Utils.findRequiredViewAsType(source, R.id.traffic_sync_date, "field 'tvsync'", TextView.class);
        target.tvpub = Utils.findRequiredViewAsType(source, R.id.traffic_pub_date, "field 'tvpub'", TextView.class);

        final Resources res = source.getContext().getResources();
        target.pubString = res.getString(R.string.traffic_list_overview_pub_date);
        target.syncString = res.getString(R.string.traffic_list_overview_sync);
    }

    @Override
    public void unbind() {
    }
}
