/*
 * Assigns the result list and its empty view from the inflated layout. It fails at bind time, with
 * a message naming the field, if either id is missing or has the wrong type.
 */
package it.onair.suedtirol1.ui.hitservice.results;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class HitServiceResultFragment_ViewBinding implements Unbinder {
    public HitServiceResultFragment_ViewBinding(HitServiceResultFragment target, View source) {
        target.lvresults = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lvresults'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyView'", TextView.class);
    }

    /**
     * Empty, so both fields keep their views.
     */
    @CallSuper
    @Override
    public void unbind() {

    }
}
