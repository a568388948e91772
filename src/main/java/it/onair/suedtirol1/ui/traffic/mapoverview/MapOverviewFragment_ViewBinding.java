/*
 * Binds the map wrapper layout and routes clicks on the call_traffic_info view to onTrafficCall.
 */
package it.onair.suedtirol1.ui.traffic.mapoverview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class MapOverviewFragment_ViewBinding implements Unbinder {

    public MapOverviewFragment_ViewBinding(final MapOverviewFragment target, View source) {
        target.llmapWrapper = Utils.findRequiredViewAsType(source, R.id.mapwrapper, "field 'llmapWrapper'", LinearLayout.class);

        // The debouncing listener drops taps that follow each other too quickly, so a fast double
        // tap triggers a single call.
        Utils.findRequiredView(source, R.id.call_traffic_info, "method 'onTrafficCall'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTrafficCall();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
