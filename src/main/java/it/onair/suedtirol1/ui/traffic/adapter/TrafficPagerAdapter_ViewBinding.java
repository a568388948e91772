/*
 * Loads the pager adapter's two tab titles from string resources into its fields, using the given
 * context.
 */
package it.onair.suedtirol1.ui.traffic.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class TrafficPagerAdapter_ViewBinding implements Unbinder {

    /**
     * The view form uses only the view's context and delegates to the context form.
     */
    @Deprecated
    public TrafficPagerAdapter_ViewBinding(TrafficPagerAdapter target, View source) {
        this(target, source.getContext());
    }

    public TrafficPagerAdapter_ViewBinding(TrafficPagerAdapter target,
                                           Context context) {
        Resources res = context.getResources();
        target.listOverviewTitle = res.getString(R.string.traffic_listoverview);
        target.mapOverviewTitle = res.getString(R.string.traffic_mapoverview);

    }

    /**
     * No references are held, so unbinding does nothing.
     */
    @Override
    public void unbind() {
    }
}
