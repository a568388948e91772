/*
 * Shows the upload-failure notice: a title and message read from string resources, with one OK
 * button that just dismisses the dialog.
 */
package it.onair.suedtirol1.ui.contest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class ContestAnswerFailureDialogFragment extends DialogFragment {
    
    @BindString(R.string.contest_upload_failure_title)
    protected String title;
    
    @BindString(R.string.contest_upload_failure_info)
    protected String message;
    
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog must exist before binding, because the strings are read through it.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(),
                                                     R.style.DialogFragmentDialog)
                .create();
        
        // The title and message fields are null until this bind fills them, so it has to run
        // before the setTitle and setMessage calls below.
        ButterKnife.bind(this,
                         dialog);
        
        dialog.setTitle(title);
        dialog.setMessage(message);
        
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                         "OK",
                         (dialogInterface, which) -> dialogInterface.dismiss());
        
        return dialog;
    }
}
