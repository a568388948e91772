/*
 * Copies the two string resources for the already-voted dialog into its fields; ButterKnife finds
 * this class by the target's class name when binding.
 */
package it.onair.suedtirol1.ui.hitduel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class HitDuelAlreadyVotedDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public HitDuelAlreadyVotedDialogFragment_ViewBinding(HitDuelAlreadyVotedDialogFragment target
        , View source) {
        // A view supplies only its context here, so this forwards to the context constructor.
        this(target, source.getContext());
    }

    public HitDuelAlreadyVotedDialogFragment_ViewBinding(HitDuelAlreadyVotedDialogFragment target
        , Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.hitduel_vote_already_done_title);
        target.message = res.getString(R.string.hitduel_vote_already_done_info);
    }

    @Override
    public void unbind() {

    }
}
