/*
 * Shows the about screen: it inflates the layout, binds the version label and the imprint URL
 * string through ButterKnife, writes a fixed version label, and opens the imprint URL in a
 * WebViewFragment when the imprint button is tapped.
 */
package it.onair.suedtirol1.ui.imprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.view.WebViewFragment;

public class AboutFragment extends Fragment {
    @BindView(R.id.about_version_value) TextView versionTextView;

    @BindString(R.string.impressum_url) protected String impressumUrl;

    public AboutFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_fragment, container, false);
        // Binding must come after inflation, because it looks up the label and click target in
        // this view; until then versionTextView is null.
        ButterKnife.bind(this, view);

        String version = "1.24";
        // The label reads, for example, "1.24 (Build: 67)".
        version += " (Build: " + 67 + ")";
        versionTextView.setText(version);

        return view;
    }

    /**
     * The host activity is cast, so a host that is not an AbstractS1Activity throws
     * ClassCastException.
     */
    @OnClick(R.id.impressum_button) void onImpressumClick(){
        ((AbstractS1Activity)getActivity()).showDetailFragment(WebViewFragment.newInstance(impressumUrl));
    }
}
