/*
 * Shows an alert dialog saying that sign-in through an external provider failed. It has a single
 * OK button, which only dismisses the dialog.
 */
package it.onair.suedtirol1.ui.register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class ExternalAuthenticationFailedDialogFragment extends DialogFragment{

    @BindString(R.string.external_auth_failed_title) protected String title;
    @BindString(R.string.external_auth_failed_info) protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // The title and message fields are null until this binding fills them from string
        // resources, so it must run before they are set on the dialog.
        ButterKnife.bind(this, alertDialog);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return alertDialog;
    }

}
