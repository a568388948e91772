/*
 * Sets TrafficInfoListViewItem's header and body text views by id lookup in the source view; the
 * lookup fails if either id is missing.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class TrafficInfoListViewItem_ViewBinding implements Unbinder {

    public TrafficInfoListViewItem_ViewBinding(final TrafficInfoListViewItem target) {
        // The item serves as its own lookup root because its layout is inflated into it.
        this(target, target);
    }

    public TrafficInfoListViewItem_ViewBinding(final TrafficInfoListViewItem target, View source) {
        target.tvbody = Utils.findRequiredViewAsType(source, R.id.trafficinfobody, "field 'tvbody'", TextView.class);
        target.tvheader = Utils.findRequiredViewAsType(source, R.id.trafficinfoheader, "field 'tvheader'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
