/*
 * Fills the adapter's two color fields from the given context's resources. ContextCompat resolves
 * each color in a way that works on every platform version.
 */
package it.onair.suedtirol1.ui.hitservice.results;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class HitServiceResultAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public HitServiceResultAdapter_ViewBinding(HitServiceResultAdapter target, View source) {
        // Deprecated path that only uses the view's context.
        this(target, source.getContext());
    }

    public HitServiceResultAdapter_ViewBinding(HitServiceResultAdapter target, Context context) {
        target.black = ContextCompat.getColor(context, R.color.black);
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * Empty, because the bound values are plain ints.
     */
    @CallSuper
    @Override
    public void unbind() {

    }
}
