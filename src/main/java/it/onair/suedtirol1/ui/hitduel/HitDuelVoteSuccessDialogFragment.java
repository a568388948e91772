/*
 * Builds the themed alert confirming that a vote was counted. Title and message come from string
 * resources, and the OK button runs whatever listener the caller supplied; the hit duel screen
 * supplies one that navigates to the on-air item.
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

public class HitDuelVoteSuccessDialogFragment extends DialogFragment {

    @BindString(R.string.hitduel_vote_success_title) protected String title;
    @BindString(R.string.hitduel_vote_success_info) protected String message;
    private DialogInterface.OnClickListener okListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
            .create();
        ButterKnife.bind(this, dialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", okListener);
        return dialog;
    }

    /**
     * Must be called before the dialog is created, because onCreateDialog reads okListener only
     * once, when it builds the button.
     */
    public void setOkListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
    }

}
