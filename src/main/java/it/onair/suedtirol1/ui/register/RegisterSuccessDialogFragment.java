/*
 * Builds an alert dialog whose title and message come from bound resource strings and whose one
 * positive button is labelled OK.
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

public class RegisterSuccessDialogFragment extends DialogFragment {

    @BindString(R.string.register_success_title)
    protected String title;
    @BindString(R.string.register_success_info)
    protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Binding fills title and message, so it has to run before setTitle and setMessage read
        // them.
        ButterKnife.bind(this, dialog);

        dialog.setTitle(title);
        dialog.setMessage(message);
        // The label is fixed text rather than a string resource, so it is not translated with the
        // rest.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Besides dismissing, OK calls finish() on what getActivity() returns.
                RegisterSuccessDialogFragment.this.getActivity().finish();
            }
        });

        return dialog;
    }
}
