/*
 * Makes one SongView per Song in the hit-service result list, showing the song's real start time
 * as HH:mm. The two colors are bound from the activity when the adapter is built. Styling is
 * applied only when a new view is created, and recycled views keep it.
 */
package it.onair.suedtirol1.ui.hitservice.results;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindColor;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.view.column.SongView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HitServiceResultAdapter extends ArrayAdapter<Song> {

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.black)
    int black;
    private SimpleDateFormat timeFormat;

    public HitServiceResultAdapter(Context context) {
        super(context, 0);
        // The context must be an AppCompatActivity, or the cast throws; binding fills colorPrimary
        // and black.
        ButterKnife.bind(this, (AppCompatActivity) context);
        timeFormat = new SimpleDateFormat("HH:mm");
    }

    public void setSongs(ArrayList<Song> songs) {
        // Clearing first makes each call replace the list rather than add to it.
        clear();
        addAll(songs);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only views this adapter made come back here, so the cast to SongView holds.
        SongView view = (SongView) convertView;

        if (view == null) {
            view = new SongView(getContext());
            view.setRounded(true);
            view.setItemBackground(colorPrimary);
            view.styleTitle(view.findViewById(R.id.toptitle), Typeface.NORMAL, black);
            view.styleTitle(view.findViewById(R.id.middletitle), Typeface.BOLD, black);
            view.styleTitle(view.findViewById(R.id.subtitle), Typeface.NORMAL, black);
        }
        Song item = getItem(position);

        // A song with no real start time gets an empty time string instead of being passed to
        // format.
        final String time = item.getTimeRealstart() != null ? timeFormat.format(item.getTimeRealstart()) : "";
        view.bindSong(item, time);
        return view;
    }
}
