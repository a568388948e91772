/*
 * Fills each row of the favorites list with a SongView showing one Song, plus two buttons: a
 * song-radar toggle and a delete button. The toggle asks the presenter to turn the radar on or
 * off, depending on the song's current state. The delete button opens a confirmation dialog that
 * carries the presenter and the song. replaceSongs replaces the list content as a whole, and the
 * row colors are bound from resources once, in the constructor.
 */
package it.onair.suedtirol1.ui.profile.favorite;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.profile.favorite.dialog.DeleteFavoriteDialogFragment;
import it.onair.suedtirol1.ui.view.column.SongView;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter<Song> {

    @BindColor(R.color.colorPrimary) int colorPrimary;
    @BindColor(R.color.black) int black;

    private FavoritePresenter presenter;

    /**
     * The context must be an AppCompatActivity because the color binding casts to it. Layout
     * resource 0 is passed because getView builds every row itself.
     */
    public FavoriteAdapter(Context context, FavoritePresenter presenter) {
        super(context, 0);
        ButterKnife.bind(this, (AppCompatActivity) context);
        this.presenter = presenter;
    }

    /**
     * Clearing first keeps the adapter equal to exactly the given list; duplicate songs stay as
     * separate rows.
     */
    public void replaceSongs(ArrayList<Song> songs) {
        clear();
        addAll(songs);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Styling is applied only when a new SongView is made, and a recycled view keeps it. The
        // song text and both button listeners below are bound again on every call, so a reused row
        // never acts on the song it showed before.
        if (view == null) {
            SongView songView = new SongView(getContext());
            view = songView;

            songView.setRounded(true);
            songView.setItemBackground(colorPrimary);
            songView.styleTitle(view.findViewById(R.id.toptitle), Typeface.NORMAL, black);
            songView.styleTitle(view.findViewById(R.id.middletitle), Typeface.BOLD, black);
            songView.styleTitle(view.findViewById(R.id.subtitle), Typeface.NORMAL, black);
        }

        final Song song = getItem(position);

        SongView songView = (SongView) view;
        songView.bindSong(song, "");

        // The song's current radar state picks both the icon and the action, so a tap always
        // requests the opposite state.
        int icon;
        View.OnClickListener listener;


        if (song.isHitServiceActive()) { //disabilitare la songradar
            icon = R.drawable.songradar_active;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.disableSongRadar(song);
                }
            };

        }else{
            icon = R.drawable.songradar;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.enableSongRadar(song);
                }
            };
        }
        songView.setFirstButton(icon, listener);

        // Delete goes through a confirmation dialog, not straight to the presenter; the dialog is
        // handed the presenter and this row's song.
        songView.setSecondButton(R.drawable.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context is the activity passed to the constructor, so this cast
                // holds.
                FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();

                DeleteFavoriteDialogFragment dialog = new DeleteFavoriteDialogFragment();
                dialog.setDeleteTarget(presenter, song);
                dialog.show(fm, "VOTE_FAILURE_DIALOG_FRAGMENT_TAG");
            }
        });

        return view;
    }

}
