/*
 * Loads the annunciator registration failure title and message from the app resources into the
 * fragment's fields, keeping no state of its own.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class AnnunciatorRegistrationFailureDialogFragment_ViewBinding implements Unbinder {
    public AnnunciatorRegistrationFailureDialogFragment_ViewBinding(AnnunciatorRegistrationFailureDialogFragment target, Context source) {
        Resources res = source.getResources();
        target.title = res.getString(R.string.annunciator_registration_failure_title);
        target.message = res.getString(R.string.annunciator_registration_failure_info);
    }

    @Deprecated
    public AnnunciatorRegistrationFailureDialogFragment_ViewBinding(AnnunciatorRegistrationFailureDialogFragment target, View source) {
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
