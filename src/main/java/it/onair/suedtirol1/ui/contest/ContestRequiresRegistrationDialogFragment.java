/*
 * Shows a registration prompt whose texts all come from string resources. Cancel only dismisses
 * the dialog, while the positive button runs the listener the caller supplied through setListener,
 * which has to be set before the dialog is built.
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

public class ContestRequiresRegistrationDialogFragment extends DialogFragment {
    
    @BindString(R.string.contest_requires_registration_title)
    protected String title;
    
    @BindString(R.string.contest_requires_registration_info)
    protected String message;
    
    @BindString(R.string.cancel)
    protected String cancel;
    
    @BindString(R.string.to_registration)
    protected String toRegistration;
    
    private DialogInterface.OnClickListener listener;
    
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(),
                                                     R.style.DialogFragmentDialog)
                .create();
        
        // All four strings, including both button labels, are null until this bind, so the
        // setButton calls must follow it.
        ButterKnife.bind(this,
                         dialog);
        
        dialog.setTitle(title);
        dialog.setMessage(message);
        
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                         cancel,
                         (dialogInterface, which) -> dialogInterface.dismiss());
        
        // listener is read only when the dialog is built, so setting it afterwards does not reach
        // this button.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                         toRegistration,
                         listener);
        
        return dialog;
    }
    
    
    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
