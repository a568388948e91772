/*
 * Builds a simple alert telling the user that the survey was already answered. Its single OK
 * button only closes the dialog.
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

public class SurveyAlreadyDoneDialogFragment extends DialogFragment {

    @BindString(R.string.survey_already_done_title)
    protected String title;

    @BindString(R.string.survey_already_done_info)
    protected String message;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Binding fills title and message from string resources. It must run before the two
        // setters below, or they would receive null.
        ButterKnife.bind(this, alertDialog);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The button label is fixed text, not a string resource.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return alertDialog;
    }

}
