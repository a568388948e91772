/*
 * Builds an alert from two bound resource strings with one OK button that only dismisses it,
 * leaving the host activity open.
 */
package it.onair.suedtirol1.ui.register.existing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class UserNotExistingDialogFragment extends DialogFragment {

    @BindString(R.string.user_not_existing_title)
    protected String title;
    @BindString(R.string.user_not_existing_info)
    protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Binding fills title and message, so it must come before setTitle and setMessage read
        // them.
        ButterKnife.bind(this, dialog);

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog is the listener's parameter, which shadows the outer AlertDialog.
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
