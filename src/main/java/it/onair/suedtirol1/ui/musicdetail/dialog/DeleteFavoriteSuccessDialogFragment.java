/*
 * A dialog confirming that a favorite was deleted. It is a themed AlertDialog whose title and
 * message are bound from string resources, and its single OK button closes it.
 */
package it.onair.suedtirol1.ui.musicdetail.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class DeleteFavoriteSuccessDialogFragment extends DialogFragment {

    @BindString(R.string.delete_favorite_success_title) protected String title;
    @BindString(R.string.delete_favorite_success_info) protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Binding fills title and message from resources. It has to run before they are set on the
        // dialog, or both fields would still be null.
        ButterKnife.bind(this, alertDialog);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // The label is a fixed literal rather than a string resource, so it stays "OK" whatever
        // the device language.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return alertDialog;
    }
}
