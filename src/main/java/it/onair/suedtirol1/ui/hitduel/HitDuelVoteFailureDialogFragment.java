/*
 * Builds the themed alert shown when a vote request fails for any reason other than an earlier
 * vote. Its OK button only dismisses.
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

public class HitDuelVoteFailureDialogFragment extends DialogFragment {

    @BindString(R.string.hitduel_vote_failure_title) protected String title;
    @BindString(R.string.hitduel_vote_failure_info) protected String message;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
            .create();
        // Fills title and message from string resources through the dialog's context; this must
        // come before setTitle and setMessage, which would otherwise receive null.
        ButterKnife.bind(this, dialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
            (dialog1, which) -> dialog1.dismiss());
        return dialog;
    }
}
