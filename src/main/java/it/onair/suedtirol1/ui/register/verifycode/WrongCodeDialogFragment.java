/*
 * Builds an alert dialog with the wrong-verification-code title and message and one OK button that
 * dismisses it.
 */
package it.onair.suedtirol1.ui.register.verifycode;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class WrongCodeDialogFragment extends DialogFragment {

    @BindString(R.string.wrong_verification_code_title)
    protected String title;

    @BindString(R.string.wrong_verification_code_info)
    protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Binding fills title and message from resources, so it must come before they are set on
        // the dialog.
        ButterKnife.bind(this, dialog);

        dialog.setTitle(title);
        dialog.setMessage(message);
        // The button label is the fixed text "OK", not a string resource.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
