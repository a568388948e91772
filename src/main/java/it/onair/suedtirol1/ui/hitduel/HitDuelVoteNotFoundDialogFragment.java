/*
 * Builds the themed alert shown when a vote is attempted while no current duel is cached. Title
 * and message are string resources bound through the dialog's context.
 */
package it.onair.suedtirol1.ui.hitduel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class HitDuelVoteNotFoundDialogFragment extends DialogFragment {

    @BindString(R.string.hitduel_vote_not_found_title) protected String title;
    @BindString(R.string.hitduel_vote_not_found_info) protected String message;
    private DialogInterface.OnClickListener okListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
            .create();
        // Must run before setTitle and setMessage so that both fields hold text.
        ButterKnife.bind(this, dialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // okListener may be null; an AlertDialog button dismisses the dialog after calling its
        // listener either way.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", okListener);
        return dialog;
    }
}
