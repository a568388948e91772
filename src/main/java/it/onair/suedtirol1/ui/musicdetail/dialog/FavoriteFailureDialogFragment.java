/*
 * A dialog reporting that inserting a favorite failed. It is a themed AlertDialog with a title and
 * message loaded from resources and one OK button that dismisses it.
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

public class FavoriteFailureDialogFragment extends DialogFragment {

    @BindString(R.string.insert_favorite_failure_title) protected String title;
    @BindString(R.string.insert_favorite_failure_info) protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Resource strings are bound into title and message here. The setters below rely on that,
        // otherwise they would receive null.
        ButterKnife.bind(this, alertDialog);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Unlike the other buttons' resource labels, this label is a fixed literal, so it is not
        // localised.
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
