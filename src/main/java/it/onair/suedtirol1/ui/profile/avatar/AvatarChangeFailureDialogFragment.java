/*
 * Dialog telling the user that the avatar change failed, with an OK button that only dismisses it.
 * Its title and message are string resources bound by Butter Knife when the dialog is created.
 */
package it.onair.suedtirol1.ui.profile.avatar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class AvatarChangeFailureDialogFragment extends DialogFragment {

    @BindString(R.string.avatar_change_failure_title)
    protected String title;

    @BindString(R.string.avatar_change_failure_info)
    protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Must run before setTitle and setMessage, which read the two bound fields; without it
        // both would be null.
        ButterKnife.bind(this, dialog);

        dialog.setTitle(title);
        dialog.setMessage(message);

        // OK only closes the dialog. Unlike the success dialog, it does not navigate back.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        return dialog;
    }
}
