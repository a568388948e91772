/*
 * Loads the annunciator registration success title and message from the app resources into the
 * fragment's fields, keeping no state of its own.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class AnnunciatorRegistrationSuccessDialogFragment_ViewBinding implements Unbinder {
    public AnnunciatorRegistrationSuccessDialogFragment_ViewBinding(AnnunciatorRegistrationSuccessDialogFragment target, Context source) {
        Resources res = source.getResources();
        target.title = res.getString(R.string.annunciator_registration_success_title);
        target.message = res.getString(R.string.annunciator_registration_success_info);
    }

    @Deprecated
    public AnnunciatorRegistrationSuccessDialogFragment_ViewBinding(AnnunciatorRegistrationSuccessDialogFragment target, View source) {
        // Takes the view's Context so both constructors read the same resources.
        this(target, source.getContext());
    }

    /**
     * Nothing to release, since only strings were assigned.
     */
    @Override
    public void unbind() {

    }
}
