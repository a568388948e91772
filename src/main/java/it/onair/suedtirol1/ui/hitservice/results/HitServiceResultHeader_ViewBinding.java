/*
 * Assigns the header's date TextView and its format pattern, finding both from the header view
 * itself.
 */
package it.onair.suedtirol1.ui.hitservice.results;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class HitServiceResultHeader_ViewBinding implements Unbinder {
    public HitServiceResultHeader_ViewBinding(HitServiceResultHeader target) {
        // Used when the view binds itself, so the target is also the lookup source.
        this(target, target);
    }

    public HitServiceResultHeader_ViewBinding(HitServiceResultHeader target, View source) {
        target.tvresultDate = Utils.findRequiredViewAsType(source, R.id.hitservice_result_date, "field 'tvresultDate'", TextView.class);
        // The pattern is read during construction, before any call to setDate can use it.
        target.dateFormat = source.getContext().getResources().getString(R.string.hitservice_results_dateformat);
    }

    /**
     * Empty, so the TextView and pattern stay assigned.
     */
    @CallSuper
    @Override
    public void unbind() {

    }
}
