/*
 * Builds a one-button alert dialog that shows the news error title and message from string
 * resources; OK only dismisses it.
 */
package it.onair.suedtirol1.ui.news.newserror;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class NewsErrorDialogFragment extends DialogFragment {

    @BindString(R.string.news_error_title)
    protected String title;
    @BindString(R.string.news_error_message)
    protected String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity is used as the context, so the fragment must be attached when the dialog is
        // built.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Binding fills title and message from resources, so it must run before setTitle and
        // setMessage; before it, both fields are null.
        ButterKnife.bind(this, dialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return dialog;
    }
}
