/*
 * Connects ListOverviewFragment's list, refresh container and empty-state text to the views with
 * matching ids under the given root.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class ListOverviewFragment_ViewBinding implements Unbinder {

    public ListOverviewFragment_ViewBinding(final ListOverviewFragment fragment, View source) {

        // The root must be the inflated fragment layout; each lookup fails if its id is absent or
        // the view has another type.
        fragment.lvlistView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lvlistView'", ListView.class);
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'",
                SwipeRefreshLayout.class);
        fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyView'", TextView.class);

    }

    @Override
    public void unbind() {
    }
}
