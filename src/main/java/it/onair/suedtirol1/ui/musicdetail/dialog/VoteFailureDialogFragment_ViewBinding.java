/*
 * Loads the vote-failure title and message from the context's resources into the dialog's fields.
 * The View constructor passes on that view's context, and unbind holds nothing to clear.
 */
package it.onair.suedtirol1.ui.musicdetail.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class VoteFailureDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public VoteFailureDialogFragment_ViewBinding(
            VoteFailureDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public VoteFailureDialogFragment_ViewBinding(VoteFailureDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.vote_failure_title);
        target.message = res.getString(R.string.vote_failure_info);
    }

    @Override
    public void unbind() {
    }
}
