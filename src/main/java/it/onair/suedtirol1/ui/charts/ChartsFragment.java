/*
 * Shows the charts list with pull-to-refresh. onCreateView injects dependencies, binds views and
 * attaches itself to the presenter, while onStart and onStop switch the presenter's event
 * listening on and off. A swipe asks the loader to fetch charts. The presenter answers through
 * showCharts or hideLoading, and both stop the refresh spinner. Tapping a song row opens its
 * detail screen.
 */
package it.onair.suedtirol1.ui.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.RequestSender;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Charts;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;

public class ChartsFragment extends Fragment implements ChartsView, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    protected ChartsPresenter presenter;

    RequestSender loader;

    @BindView(R.id.listView)
    protected ListView lvcharts;

    @BindView(R.id.swipeContainer)
    protected SwipeRefreshLayout swipeRefreshLayout;

    private ChartsAdapter adapter;


    @Override
    public void onStart() {
        super.onStart();
        // Charts can arrive here at once, since the presenter's handler takes sticky events.
        presenter.onShow();
    }

    @Override
    public void onRefresh() {
        // The result arrives later through the presenter, not as a return value.
        loader.loadCharts();
    }

    @Override
    public void onStop() {
        presenter.onHide();
        super.onStop();
    }

    @Override
    public void showCharts(Charts charts) {
        adapter.setCharts(charts);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.charts_fragment, container, false);

        MainApplication mainApplication = (MainApplication) requireActivity().getApplicationContext();
        mainApplication.getAppComponent().injectChartsFragment(this);

        ButterKnife.bind(this, view);

        // Must run before onStart, because the presenter calls the view as soon as it registers.
        presenter.attachView(this);

        View listHeader = inflater.inflate(R.layout.charts_listheader, null, false);
        // Added before setAdapter, which older Android versions require for header views.
        lvcharts.addHeaderView(listHeader);

        adapter = new ChartsAdapter(getContext());

        lvcharts.setAdapter(adapter);
        lvcharts.setOnItemClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the header view reports a negative id
        if (id < 0) {
            return;
        }
        // The row id, not position, indexes the adapter, since position also counts the header
        // row.
        Song song = adapter.getItem((int) id).getTitel();
        ((AbstractS1Activity)requireActivity()).showDetailFragment(MusicDetailFragment.newInstance(song));
    }
}
