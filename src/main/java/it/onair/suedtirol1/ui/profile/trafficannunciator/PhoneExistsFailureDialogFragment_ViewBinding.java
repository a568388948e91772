/*
 * Loads the phone-exists title and message from the app resources into the fragment's fields,
 * keeping no state of its own.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class PhoneExistsFailureDialogFragment_ViewBinding implements Unbinder {
    public PhoneExistsFailureDialogFragment_ViewBinding(PhoneExistsFailureDialogFragment target, Context source) {
        Resources res = source.getResources();
        target.title = res.getString(R.string.phone_exists_title);
        target.message = res.getString(R.string.phone_exists_info);
    }

    @Deprecated
    public PhoneExistsFailureDialogFragment_ViewBinding(PhoneExistsFailureDialogFragment target, View source) {
        // Takes the view's Context so both constructors read the same resources.
        this(target, source.getContext());
    }

    /**
     * Nothing to release; only strings were assigned.
     */
    @Override
    public void unbind() {

    }
}
