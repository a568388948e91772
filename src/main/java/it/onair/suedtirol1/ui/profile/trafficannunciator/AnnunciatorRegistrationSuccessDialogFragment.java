/*
 * Shows a themed alert with a title and message read from the annunciator registration success
 * string resources and a single OK button that closes it.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class AnnunciatorRegistrationSuccessDialogFragment extends DialogFragment {

    @BindString(R.string.annunciator_registration_success_title)
    protected String title;

    @BindString(R.string.annunciator_registration_success_info)
    protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // make sure we use the AppCompat dialog
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
                .create();
        // Fills title and message through the matching _ViewBinding class; it must run before the
        // two setters below, which would otherwise receive null.
        ButterKnife.bind(this, dialog);

        dialog.setTitle(this.title);
        dialog.setMessage(this.message);

        // add a button
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only closes the dialog; nothing is reported back to the caller.
                dialogInterface.dismiss();
            }
        });
        return dialog;
    }
}
