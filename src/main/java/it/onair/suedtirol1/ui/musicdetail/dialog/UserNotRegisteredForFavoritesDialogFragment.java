/*
 * A dialog for the case where no registered user exists. The positive button leaves the current
 * screen and opens RegisterActivity, and the negative OK button only closes the dialog. Title and
 * message are bound from string resources before they are applied.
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

public class UserNotRegisteredForFavoritesDialogFragment extends DialogFragment {

    @BindString(R.string.user_not_registered_favorite_title) protected String title;
    @BindString(R.string.user_not_registered_favorite_info) protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Title and message get their values only through this binding, so it must precede the two
        // setters.
        ButterKnife.bind(this, alertDialog);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.to_registration),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leave the current screen before opening the registration
                        getActivity().onBackPressed();
                        // Unlike the insert-success dialog, no fragment_to_show extra is added, so
                        // RegisterActivity is started with no extras.
                        Intent intent = new Intent(getContext(), RegisterActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        // The negative button just closes the dialog and leaves the current screen and
        // registration untouched.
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
