/*
 * Fills AbstractS1Activity's resource fields from a Context: two colors and the traffic center
 * phone string. All three constructors end in the Context one, so the values are read once when
 * the binding is built, and later resource changes do not reach the fields.
 */
package it.onair.suedtirol1.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

/**
 * Binds the base activity's resources. Subclasses without a binding of their own (MainActivity)
 * are bound through this class.
 */
public class AbstractS1Activity_ViewBinding implements Unbinder {

    /**
     * The activity itself serves as the Context for resolving resources.
     */
    public AbstractS1Activity_ViewBinding(AbstractS1Activity target) {
        this(target, (Context) target);
    }

    @Deprecated
    public AbstractS1Activity_ViewBinding(AbstractS1Activity target, View source) {
        this(target, source.getContext());
    }

    /**
     * ContextCompat.getColor resolves the colors in the Context's current theme on every API
     * level.
     */
    public AbstractS1Activity_ViewBinding(AbstractS1Activity target, Context context) {
        Resources res = context.getResources();
        target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        target.iconGrey = ContextCompat.getColor(context, R.color.icon_grey);
        target.trafficCenterPhone = res.getString(R.string.e2e_traffic_center_phone);
    }

    /**
     * Nothing to release: only resource values were copied into fields, no views or listeners.
     */
    @Override
    public void unbind() {
    }
}
