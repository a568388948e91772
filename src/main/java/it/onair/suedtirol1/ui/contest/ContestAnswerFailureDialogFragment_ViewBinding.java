/*
 * Sets the upload-failure dialog's title and message from string resources. No views or listeners
 * are bound, so unbind has no work.
 */
package it.onair.suedtirol1.ui.contest;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class ContestAnswerFailureDialogFragment_ViewBinding implements Unbinder {
    @Deprecated
    public ContestAnswerFailureDialogFragment_ViewBinding(ContestAnswerFailureDialogFragment target, View source) {
        // Takes the view's context and hands off to the Context constructor, so either entry point
        // loads the same two strings.
        this(target, source.getContext());
    }

    public ContestAnswerFailureDialogFragment_ViewBinding(ContestAnswerFailureDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.contest_upload_failure_title);
        target.message = res.getString(R.string.contest_upload_failure_info);
    }

    @Override
    public void unbind() {
        // Only resources are bound, nothing to release.
    }
}
