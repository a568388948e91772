package it.onair.suedtirol1.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.R;

/**
 * Tells that an audio recording was stopped because it reached the maximum length. OK only closes
 * the dialog; the recording made so far is kept.
 */
public class MaxAudioRecordingDurationReachedDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog)
                .setTitle(R.string.max_audio_recording_duration_title)
                .setMessage(R.string.max_audio_recording_duration_info)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
