/*
 * Loads the radar-disabled dialog's title, message and two button labels from string resources
 * into its fields, using the context it is given.
 */
package it.onair.suedtirol1.ui.traffic.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class TrafficRadarDisabledDialogFragment_ViewBinding implements Unbinder {

    /**
     * The view form uses only the view's context and delegates to the context form.
     */
    @Deprecated
    public TrafficRadarDisabledDialogFragment_ViewBinding(TrafficRadarDisabledDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public TrafficRadarDisabledDialogFragment_ViewBinding(TrafficRadarDisabledDialogFragment target,
                                           Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.traffic_radar_disabled_title);
        target.message = res.getString(R.string.traffic_radar_disabled_info);
        target.deactivate = res.getString(R.string.traffic_radar_disabled_deactivate);
        target.cancel = res.getString(R.string.traffic_radar_disabled_cancle);
    }

    /**
     * No references are held, so unbinding does nothing.
     */
    @Override
    public void unbind() {
    }
}
