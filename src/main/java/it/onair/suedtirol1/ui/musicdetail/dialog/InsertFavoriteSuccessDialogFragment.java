/*
 * A dialog shown after a favorite was inserted, offering two exits. The positive button opens
 * RegisterActivity and asks it for its favorites content, and the negative OK button only closes
 * the dialog. Title and message are bound from string resources before the dialog is filled.
 */
package it.onair.suedtirol1.ui.musicdetail.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.register.RegisterActivity;

public class InsertFavoriteSuccessDialogFragment extends DialogFragment {

    @BindString(R.string.insert_favorite_success_title) protected String title;
    @BindString(R.string.insert_favorite_success_info) protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Binding must come before setTitle and setMessage, because it is what gives those fields
        // their values.
        ButterKnife.bind(this, alertDialog);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Both button labels here come from string resources, unlike the single-button dialogs
        // that use a literal OK.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.to_favorites),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), RegisterActivity.class);
                        // The key fragment_to_show and the value favorites are plain strings
                        // shared with RegisterActivity, so renaming either on one side is not
                        // caught at compile time.
                        intent.putExtra("fragment_to_show", "favorites");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        // The negative button only dismisses the dialog and starts nothing.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return alertDialog;
    }
}
