package it.onair.suedtirol1.ui.notice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.R;

/**
 * Tells that the notice was sent. The OK button runs the listener given through
 * setConfirmListener (the notice screen goes to on-air with it).
 */
public class NoticeSuccessDialogFragment extends DialogFragment {

    private DialogInterface.OnClickListener confirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
                .setTitle(R.string.notice_success_title)
                .setMessage(R.string.notice_success_info)
                .setPositiveButton(R.string.ok, confirmListener)
                .create();
    }

    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
