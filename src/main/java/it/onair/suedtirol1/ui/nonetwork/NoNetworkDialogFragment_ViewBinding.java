/*
 * Fills the fragment's no-network title and message from the given context's resources. The
 * View-based constructor just passes on that view's context. unbind is empty because no views are
 * held.
 */
package it.onair.suedtirol1.ui.nonetwork;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class NoNetworkDialogFragment_ViewBinding implements Unbinder {
    public NoNetworkDialogFragment_ViewBinding(NoNetworkDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.noNetworkTitle = res.getString(R.string.no_network_title);
        target.noNetworkMessage = res.getString(R.string.no_network_message);
    }

    @Deprecated
    public NoNetworkDialogFragment_ViewBinding(NoNetworkDialogFragment target, View source) {
        this(target, source.getContext());
    }

    @Override
    public void unbind() {
    }
}
