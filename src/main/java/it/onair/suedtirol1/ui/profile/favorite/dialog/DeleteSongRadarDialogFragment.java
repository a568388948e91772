/*
 * Tells the user the song radar was turned off, with a single OK button that closes the dialog.
 * The title and message come from string resources through the binding call, which must run before
 * they are set on the dialog.
 */
package it.onair.suedtirol1.ui.profile.favorite.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class DeleteSongRadarDialogFragment extends DialogFragment {

    @BindString(R.string.delete_song_radar_title) protected String title;
    @BindString(R.string.delete_song_radar_info) protected String message;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();

        ButterKnife.bind(this, dialog);

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new  DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
        return dialog;
    }

}
