package it.onair.suedtirol1.ui.notice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.R;

/**
 * Offers a path to registration before a notice can be written. The negative button only
 * dismisses, and the positive one runs the listener given through setListener.
 */
public class NoticeRequiresRegistrationDialogFragment extends DialogFragment {

    private DialogInterface.OnClickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
                .setTitle(R.string.notice_requires_registration_title)
                .setMessage(R.string.notice_requires_registration_info)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.to_registration, listener)
                .create();
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
