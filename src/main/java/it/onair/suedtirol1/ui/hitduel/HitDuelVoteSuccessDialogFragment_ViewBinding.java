/*
 * Fills the success dialog's title and message from the given context's resources.
 */
package it.onair.suedtirol1.ui.hitduel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class HitDuelVoteSuccessDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public HitDuelVoteSuccessDialogFragment_ViewBinding(HitDuelVoteSuccessDialogFragment target,
        View source) {
        // A view contributes only its context, so this hands off to the context constructor.
        this(target, source.getContext());
    }

    public HitDuelVoteSuccessDialogFragment_ViewBinding(HitDuelVoteSuccessDialogFragment target,
        Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.hitduel_vote_success_title);
        target.message = res.getString(R.string.hitduel_vote_success_info);
    }

    /**
     * Only strings were copied, so there is nothing to release.
     */
    @Override
    public void unbind() {

    }
}
