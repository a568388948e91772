/*
 * Shows a list of found songs under a date header and opens a song's detail view when a row is
 * tapped. The date and songs may be set before or after the view exists. The setters store the
 * values and pass them on to the header and adapter if those already exist, and onCreateView
 * applies the stored values, so either order works. The empty view appears when the adapter has no
 * songs.
 */
package it.onair.suedtirol1.ui.hitservice.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;

import java.util.ArrayList;
import java.util.Date;

public class HitServiceResultFragment extends Fragment implements AdapterView.OnItemClickListener {

    private Date date;
    private ArrayList<Song> songs;
    private HitServiceResultAdapter adapter;
    private HitServiceResultHeader header;

    @BindView(R.id.empty_list_view)
    protected TextView emptyView;
    @BindView(R.id.listView)
    protected ListView lvresults;

    public void setDate(Date date) {
        this.date = date;
        if (header != null) {
            header.setDate(date);
        }
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
        if (adapter != null) {
            adapter.setSongs(songs);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.hitservice_result_fragment, container, false);
        ButterKnife.bind(this, result);

        header = new HitServiceResultHeader(getContext());
        if (date != null) {
            header.setDate(date);
        }
        // The header is added before setAdapter, because on older platform versions ListView
        // rejects headers added after an adapter is set.
        lvresults.addHeaderView(header);

        adapter = new HitServiceResultAdapter(getContext());

        if (songs != null) {
            adapter.setSongs(songs);
        }
        lvresults.setAdapter(adapter);
        lvresults.setEmptyView(emptyView);
        lvresults.setOnItemClickListener(this);
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the header view reports a negative id
        if (id < 0) {
            return;
        }
        // With the header present, the position is shifted by one, but the id is the adapter's own
        // item id. For example, tapping the first song gives position 1 and id 0, so the id
        // indexes the adapter directly.
        Song song = adapter.getItem((int) id);
        AbstractS1Activity abstractS1Activity = (AbstractS1Activity) this.getActivity();
        // Requires the host activity to be an AbstractS1Activity.
        abstractS1Activity.showDetailFragment(MusicDetailFragment.newInstance(song));

    }
}
