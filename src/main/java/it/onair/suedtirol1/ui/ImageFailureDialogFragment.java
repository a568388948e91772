package it.onair.suedtirol1.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.R;

/**
 * Tells that the chosen image could not be processed or uploaded. OK only closes the dialog.
 */
public class ImageFailureDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
                .setTitle(R.string.image_failure_title)
                .setMessage(R.string.image_failure_info)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
