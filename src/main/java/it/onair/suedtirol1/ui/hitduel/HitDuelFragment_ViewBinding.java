/*
 * Wires the hit duel fragment to its layout. The three text views are looked up and must exist
 * with the right type, or the lookup throws. Debounced click listeners call the two submit
 * methods, and the progress string is copied into its field.
 */
package it.onair.suedtirol1.ui.hitduel;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class HitDuelFragment_ViewBinding implements Unbinder {

    public HitDuelFragment_ViewBinding(HitDuelFragment target, View source) {
        target.tvQuestion = Utils
            .findRequiredViewAsType(source, R.id.question, "field 'tvQuestion'",
                AppCompatTextView.class);
        target.tvAnswerLeft = Utils
            .findRequiredViewAsType(source, R.id.answer_left, "field 'tvAnswerLeft'",
                AppCompatTextView.class);
        target.tvAnswerRight = Utils
            .findRequiredViewAsType(source, R.id.answer_right, "field 'tvAnswerRight'",
                AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.submit_left, "method 'onSubmitLeft'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap triggers only one vote call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_right, "method 'onSubmitRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitRight();
            }
        });

        // The string comes from the layout's context, so it is read after the views have been
        // bound.
        Resources res = source.getContext().getResources();
        target.progressVote = res.getString(R.string.progress_vote_hitduel);
    }

    /**
     * Nothing is cleared here: the view references and click listeners stay in place.
     */
    @Override
    public void unbind() {
    }

}
