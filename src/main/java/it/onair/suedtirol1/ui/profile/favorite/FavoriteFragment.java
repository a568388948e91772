/*
 * Shows the user's favorite songs in a ListView with a header row and an empty-state text.
 * onCreateView injects the presenter, binds the views and attaches this fragment as the
 * presenter's view. onStart and onStop then turn the presenter's event delivery on and off. Lists
 * arrive through showSongs, which also keeps the latest list so that a view built later starts
 * filled. Song-radar results appear as dialogs when the presenter asks for them.
 */
package it.onair.suedtirol1.ui.profile.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.profile.favorite.dialog.DeleteSongRadarDialogFragment;
import it.onair.suedtirol1.ui.profile.favorite.dialog.EnabledSongRadarDialogFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class FavoriteFragment extends Fragment implements FavoriteView {

    @BindView(R.id.listView) protected ListView lvresults;
    @BindView(R.id.empty_list_view) protected TextView emptyView;

    @Inject protected FavoritePresenter presenter;

    private FavoriteAdapter adapter;
    /**
     * Last list given to showSongs; it outlives the view, so onCreateView can fill a fresh adapter
     * without waiting for a reload.
     */
    private ArrayList<Song> songs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.favorite_fragment, container, false);

        // Injection must run before attachView below, because presenter is an injected field and
        // is null until then.
        MainApplication mainApp = (MainApplication) getActivity().getApplication();
        mainApp.getAppComponent().injectFavoriteFragment(this);

        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        presenter.attachView(this);

        //lista songs header
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        lvresults.addHeaderView(inflater.inflate(R.layout.favorite_listheader, null, false));


        // Adapter
        adapter = new FavoriteAdapter(getContext(), presenter);

        // songs is null until showSongs has been called at least once; in that case the adapter
        // starts empty and the empty view shows.
        if (songs != null) {
            adapter.replaceSongs(songs);
        }

        lvresults.setAdapter(adapter);
        lvresults.setEmptyView(emptyView);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already placed in the shared options menu, so this screen shows none. The
        // callback only runs because onCreateView calls setHasOptionsMenu(true).
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showSongs(ArrayList<Song> songs) {
        this.songs = songs;
        // Before onCreateView the adapter is null, so the list is only stored here and applied
        // once the view exists.
        if(adapter != null) {
            adapter.replaceSongs(songs);
            lvresults.invalidate();
        }
    }

    @Override
    public void showDeleteSongRadarDialog() {

        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();

        DeleteSongRadarDialogFragment dialog = new DeleteSongRadarDialogFragment();

        dialog.show(fm, "DELETE_SONG_RADAR_DIALOG_FRAGMENT_TAG");
    }


    @Override
    public void showEnabledSongRadarDialog() {

        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();

        EnabledSongRadarDialogFragment dialog = new EnabledSongRadarDialogFragment();

        dialog.show(fm, "DELETE_SONG_RADAR_DIALOG_FRAGMENT_TAG");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter receives events only while the screen is shown; registering here and
        // unregistering in onStop pairs each register with one unregister.
        presenter.onShow();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onHide();
    }
}
