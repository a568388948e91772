/*
 * Shows the upload-success dialog. The title comes from a string resource, while the caller
 * supplies the message and the OK button's listener through setMessage and setListener before the
 * dialog is built. The message is written to the saved state and read back when the dialog is
 * rebuilt.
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

public class ContestAnswerSuccessDialogFragment extends DialogFragment {
    
    @BindString(R.string.contest_upload_success_title)
    protected String title;
    
    /**
     * Not resource-bound, so it lives only in this field and in the saved-state bundle under the
     * key "message".
     */
    private String message;
    
    private DialogInterface.OnClickListener listener;
    
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog recreated after a rotation or a restore takes its message from its saved state.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity(),
                                                     R.style.DialogFragmentDialog)
                .create();
        
        ButterKnife.bind(this,
                         dialog);
        
        dialog.setTitle(title);
        dialog.setMessage(message);
        
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                         "OK",
                         listener);
        
        return dialog;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
    }
    
    
    /**
     * Takes effect only before onCreateDialog runs; a dialog that is already built keeps the
     * message it was given.
     */
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
