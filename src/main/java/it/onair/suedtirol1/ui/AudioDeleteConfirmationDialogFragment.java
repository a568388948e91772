package it.onair.suedtirol1.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.R;

/**
 * Asks before a recorded audio clip is deleted. Cancel only closes the dialog; the confirm button
 * runs the listener given through setConfirmListener, which deletes the clip.
 */
public class AudioDeleteConfirmationDialogFragment extends DialogFragment {

    private DialogInterface.OnClickListener confirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
                .setTitle(R.string.audio_delete_confirmation_title)
                .setMessage(R.string.audio_delete_confirmation_info)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.audio_delete_confirmation_confirm, confirmListener)
                .create();
    }

    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
