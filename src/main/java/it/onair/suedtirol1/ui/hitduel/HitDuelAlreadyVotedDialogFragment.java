/*
 * Builds the themed alert shown when a vote is refused because this user already voted in the
 * current duel. Title and message come from string resources that ButterKnife copies in, and the
 * single OK button only dismisses.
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

public class HitDuelAlreadyVotedDialogFragment extends DialogFragment {

    @BindString(R.string.hitduel_vote_already_done_title) protected String title;
    @BindString(R.string.hitduel_vote_already_done_info) protected String message;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
            .create();
        // Must run before setTitle and setMessage, or both fields are still null; ButterKnife
        // reads the strings through the dialog's context.
        ButterKnife.bind(this, dialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
            (dialog1, which) -> dialog1.dismiss());
        return dialog;
    }
}
