/*
 * Loads only the success dialog's title from a string resource. The message is left untouched
 * because the fragment supplies it itself.
 */
package it.onair.suedtirol1.ui.contest;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class ContestAnswerSuccessDialogFragment_ViewBinding implements Unbinder {
    /**
     * Defers to the Context constructor, using the view's context.
     */
    @Deprecated
    public ContestAnswerSuccessDialogFragment_ViewBinding(ContestAnswerSuccessDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public ContestAnswerSuccessDialogFragment_ViewBinding(ContestAnswerSuccessDialogFragment target, Context context) {
        target.title = context.getResources().getString(R.string.contest_upload_success_title);
    }

    @Override
    public void unbind() {
        // Only resources are bound, nothing to release.
    }
}
