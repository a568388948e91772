/*
 * Builds a themed AlertDialog from a title and message that must be set before the dialog is
 * created, since onCreateDialog reads the two fields only once.
 */
package it.onair.suedtirol1.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.R;

/**
 * Shows a hit-alarm or other pushed message with its title; OK closes it.
 */
public class HitAlarmDialogFragment extends DialogFragment {

    /**
     * Plain fields rather than fragment arguments, so they hold only what the setters stored on
     * this instance.
     */
    private String title;
    private String message;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached to an activity when the dialog is
        // built.
        return new AlertDialog.Builder(requireActivity(), R.style.DialogFragmentDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
