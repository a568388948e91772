/*
 * Shows the current studio cams in a list. onCreateView inflates the layout, has the app component
 * fill presenter, binds the list and its empty-text view, hands itself to the presenter and
 * attaches a new adapter. Between onStart and onStop the presenter can deliver data through
 * showStudioCams, which passes it straight to the adapter.
 */
package it.onair.suedtirol1.ui.studiocam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentStudioCams;

public class StudiocamFragment extends Fragment implements StudiocamView {

    @BindView(R.id.listView)
    protected ListView lvstudiocamList;

    @BindView(R.id.empty_list_view)
    protected TextView emptyView;

    protected StudiocamPresenter presenter;

    private StudiocamAdapter adapter;

    @Override
    public void onStart() {
        super.onStart();
        // The presenter registers only after the superclass call. onStop unregisters it before its
        // own superclass call.
        presenter.onShow();
    }

    @Override
    public void onStop() {
        presenter.onHide();
        super.onStop();
    }

    @Override
    public void showStudioCams(CurrentStudioCams studiocams) {
        adapter.setStudioCams(studiocams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.studiocam_fragment, container, false);
        ((MainApplication) getActivity().getApplicationContext()).getAppComponent().injectStudiocamFragment(this);
        ButterKnife.bind(this, view);
        // This needs the injection above, or presenter is still null. It must also happen before
        // onStart, which is the first point where data can arrive.
        presenter.setView(this);
        adapter = new StudiocamAdapter(getContext());

        // While the adapter has no rows, the list hides itself and shows emptyView instead.
        lvstudiocamList.setEmptyView(emptyView);
        lvstudiocamList.setAdapter(adapter);

        return view;
    }
}
