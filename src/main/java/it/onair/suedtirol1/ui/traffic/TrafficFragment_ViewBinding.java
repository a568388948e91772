/*
 * Fills TrafficFragment's bound fields from an inflated view. The tab strip, pager and switch are
 * looked up by id with a type check, and a missing or wrongly typed view throws with the field
 * name in the message. The three dialog strings are read from the view's resources.
 */
package it.onair.suedtirol1.ui.traffic;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.onair.suedtirol1.R;

public class TrafficFragment_ViewBinding implements Unbinder {

    public TrafficFragment_ViewBinding(TrafficFragment fragment, View view) {
        fragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        fragment.radarSwitch = Utils.findRequiredViewAsType(view, R.id.trafficradarswitch, "field 'radarSwitch'", SwitchCompat.class);

        // Strings come from the view's context, so they follow that context's locale and
        // configuration.
        Resources res = view.getContext().getResources();

        fragment.radarAlertDialogBody = res.getString(R.string.traffic_rader_alertdialog_body);
        fragment.alertDialogCancel = res.getString(R.string.traffic_radar_activiationdialog_cancel);
        fragment.alertDialogOk = res.getString(R.string.traffic_radar_activiationdialog_ok);
    }

    /**
     * Nothing is released here, and the fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
