/*
 * Reads the not-found dialog's title and message from the given context's resources into its
 * fields.
 */
package it.onair.suedtirol1.ui.hitduel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class HitDuelVoteNotFoundDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public HitDuelVoteNotFoundDialogFragment_ViewBinding(HitDuelVoteNotFoundDialogFragment target
        , View source) {
        // A view contributes only its context, so this hands off to the context constructor.
        this(target, source.getContext());
    }

    public HitDuelVoteNotFoundDialogFragment_ViewBinding(HitDuelVoteNotFoundDialogFragment target
        , Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.hitduel_vote_not_found_title);
        target.message = res.getString(R.string.hitduel_vote_not_found_info);
    }

    /**
     * Only strings were copied, so there is nothing to release.
     */
    @Override
    public void unbind() {

    }
}
