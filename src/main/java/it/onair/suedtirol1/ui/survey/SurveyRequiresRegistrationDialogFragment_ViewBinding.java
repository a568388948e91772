/*
 * Fills the registration dialog's title, message and button label fields from string resources; no
 * views are looked up.
 */
package it.onair.suedtirol1.ui.survey;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class SurveyRequiresRegistrationDialogFragment_ViewBinding implements Unbinder {
    @Deprecated
    public SurveyRequiresRegistrationDialogFragment_ViewBinding(SurveyRequiresRegistrationDialogFragment target, View source) {
        // Delegates using the view's context, so only resources are read.
        this(target, source.getContext());
    }

    public SurveyRequiresRegistrationDialogFragment_ViewBinding(SurveyRequiresRegistrationDialogFragment target, Context context) {
        Resources resources = context.getResources();
        // The title reuses the contest dialog's string, while the message is specific to surveys.
        target.title = resources.getString(R.string.contest_requires_registration_title);
        target.message = resources.getString(R.string.survey_requires_registration_info);
        target.cancel = resources.getString(R.string.cancel);
        target.toRegistration =resources.getString(R.string.to_registration);
    }

    /**
     * Nothing was bound to views, so there is nothing to release.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
