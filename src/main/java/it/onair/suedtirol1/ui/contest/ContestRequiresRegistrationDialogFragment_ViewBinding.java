/*
 * Fills the registration dialog's title, message and both button labels from string resources.
 * There are no views to bind and nothing to release.
 */
package it.onair.suedtirol1.ui.contest;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class ContestRequiresRegistrationDialogFragment_ViewBinding implements Unbinder {
    /**
     * Kept for view-based binding; it only forwards the view's context to the Context constructor,
     * which does the work.
     */
    @Deprecated
    public ContestRequiresRegistrationDialogFragment_ViewBinding(ContestRequiresRegistrationDialogFragment target,
                                                                 View source) {
        this(target, source.getContext());
    }

    public ContestRequiresRegistrationDialogFragment_ViewBinding(ContestRequiresRegistrationDialogFragment target,
                                                                 Context context) {
        // Resources is fetched once and reused for all four lookups.
        Resources res = context.getResources();
        target.title = res.getString(R.string.contest_requires_registration_title);
        target.message = res.getString(R.string.contest_requires_registration_info);
        target.cancel = res.getString(R.string.cancel);
        target.toRegistration = res.getString(R.string.to_registration);
    }

    @Override
    public void unbind() {
        // Only resources are bound, nothing to release.
    }
}
