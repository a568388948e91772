/*
 * Shows a static no-connection layout with no behavior of its own.
 */
package it.onair.suedtirol1.ui.nonetwork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import it.onair.suedtirol1.R;

public class NoNetworkFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.no_connection_fragment, container, false);
    }
}
