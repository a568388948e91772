/*
 * Builds a one-button alert dialog with the no-network title and message from resources; OK closes
 * it and does nothing else.
 */
package it.onair.suedtirol1.ui.nonetwork;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class NoNetworkDialogFragment extends DialogFragment {

    @BindString(R.string.no_network_title)
    protected String noNetworkTitle;
    @BindString(R.string.no_network_message)
    protected String noNetworkMessage;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs an attached activity for its context and the dialog style.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Has to precede setTitle and setMessage, because binding is what loads both strings into
        // the fields.
        ButterKnife.bind(this, dialog);
        dialog.setTitle(noNetworkTitle);
        dialog.setMessage(noNetworkMessage);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return dialog;
    }
}
