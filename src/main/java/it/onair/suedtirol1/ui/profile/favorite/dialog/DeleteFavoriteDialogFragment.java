/*
 * Asks the user to confirm removing a song from favorites. The caller must pass the presenter and
 * the song through setDeleteTarget before showing the dialog. Yes then calls deleteFavorite for
 * that song, and No only closes the dialog. The binding reads the title and message from string
 * resources.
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
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.profile.favorite.FavoritePresenter;

public class DeleteFavoriteDialogFragment extends DialogFragment {

    @BindString(R.string.delete_favorite_title) protected String title;
    @BindString(R.string.delete_favorite_info) protected String message;

    private FavoritePresenter presenter;
    private Song song;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();

        // Fills title and message from resources; this must come before setTitle and setMessage,
        // which would otherwise receive null.
        ButterKnife.bind(this, dialog);

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new  DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {

                // The target is held only in fields, so an instance that never got
                // setDeleteTarget, such as one the system recreated, just closes on Yes.
                if(presenter!=null) {
                    presenter.deleteFavorite(song);
                }
                dialogInterface.dismiss();

            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new  DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    public void setDeleteTarget(FavoritePresenter favoritePresenter, Song song) {
        this.presenter = favoritePresenter;
        this.song = song;
    }
}
