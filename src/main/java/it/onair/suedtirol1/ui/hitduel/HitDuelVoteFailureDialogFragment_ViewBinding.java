/*
 * Reads the vote-failure title and message from the given context's resources into the dialog's
 * fields.
 */
package it.onair.suedtirol1.ui.hitduel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class HitDuelVoteFailureDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public HitDuelVoteFailureDialogFragment_ViewBinding(HitDuelVoteFailureDialogFragment target
        , View source) {
        // Only the view's context is needed, so this forwards to the context constructor.
        this(target, source.getContext());
    }

    public HitDuelVoteFailureDialogFragment_ViewBinding(HitDuelVoteFailureDialogFragment target
        , Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.hitduel_vote_failure_title);
        target.message = res.getString(R.string.hitduel_vote_failure_info);
    }

    /**
     * No views are held, so there is nothing to release.
     */
    @Override
    public void unbind() {

    }
}
