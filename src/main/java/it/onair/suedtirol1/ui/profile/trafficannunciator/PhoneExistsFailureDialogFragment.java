/*
 * Shows a themed alert with a title and message read from the phone-exists string resources and a
 * single OK button that closes it.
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

public class PhoneExistsFailureDialogFragment extends DialogFragment {

    @BindString(R.string.phone_exists_title)
    protected String title;

    @BindString(R.string.phone_exists_info)
    protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // make sure we use the AppCompat dialog
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
                .create();
        // Fills title and message through the matching _ViewBinding class; it must run first, or
        // the setters below receive null.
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
