/*
 * Screen listing current traffic information: it builds the list with a footer button that calls
 * the traffic center, hands itself to the presenter as the view, and lets pull-to-refresh ask the
 * repository for fresh data. Results come back through the presenter, which pushes them into the
 * adapter and stops the refresh spinner; the presenter listens only between onResume and onPause.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.RequestSender;
import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.traffic.adapter.TrafficInfoAdapter;

public class ListOverviewFragment extends Fragment implements ListOverviewView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.listView)
    protected ListView lvlistView;
    @BindView(R.id.swipeContainer)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_list_view)
    protected TextView emptyView;

    RequestSender trafficRepository;
    ListOverviewPresenter presenter;

    private TrafficInfoAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        presenter.onShow();
    }

    @Override
    public void onRefresh() {
        // Only starts the load; the spinner stops when the presenter later calls showTrafficInfo
        // or hideRefreshing.
        trafficRepository.loadTrafficInfo();
    }

    @Override
    public void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showTrafficInfo(CurrentTrafficInfo info) {
        this.swipeRefreshLayout.setRefreshing(false);
        // adapter is set in onCreateView; until then an incoming info is dropped.
        if (adapter != null) {
            this.adapter.setCurrentTrafficInfo(info);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.traffic_listoverview_fragment, null);
        ((MainApplication) getActivity().getApplication()).getAppComponent().injectListOverviewFragment(this);
        ButterKnife.bind(this, rootView);
        this.adapter = new TrafficInfoAdapter(getContext());
        View footerView = inflater.inflate(R.layout.traffic_listoverview_footer, null, false);
        ((AppCompatButton) footerView.findViewById(R.id.call_traffic_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AbstractS1Activity)getActivity()).callTrafficCenter();
            }
        });

        // The footer is added before setAdapter, the order older ListView versions require for
        // header and footer views.
        lvlistView.addFooterView(footerView);
        lvlistView.setAdapter(adapter);
        lvlistView.setEmptyView(emptyView);
        // Attaching here, before onResume calls onShow, ensures a view exists when the presenter
        // starts receiving events.
        presenter.attachView(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onHide();
    }
}
