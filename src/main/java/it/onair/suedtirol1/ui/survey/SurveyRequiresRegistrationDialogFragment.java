/*
 * Builds an alert telling the user that the survey needs registration. Its cancel button just
 * closes the dialog, and its positive button runs a listener set from outside. Title, message and
 * both button labels come from string resources.
 */
package it.onair.suedtirol1.ui.survey;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class SurveyRequiresRegistrationDialogFragment extends DialogFragment {

    @BindString(R.string.contest_requires_registration_title)
    protected String title;

    @BindString(R.string.survey_requires_registration_info)
    protected String message;

    @BindString(R.string.cancel)
    protected String cancel;

    @BindString(R.string.to_registration)
    protected String toRegistration;

    private DialogInterface.OnClickListener registrationListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Fills title, message and both labels from resources before they are used below.
        ButterKnife.bind(this, alertDialog);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The listener is read only here, so setRegistrationListener must be called before the
        // dialog is created; a later call never reaches the button.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, toRegistration, registrationListener);

        return alertDialog;
    }

    public void setRegistrationListener(DialogInterface.OnClickListener listener) {
        this.registrationListener = listener;
    }

}
