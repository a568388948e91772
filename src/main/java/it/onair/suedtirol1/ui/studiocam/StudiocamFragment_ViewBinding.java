/*
 * Finds the list view and its empty-text view in the inflated layout and stores them in the
 * fragment's fields. findRequiredViewAsType fails with a message naming the field if an id is
 * missing or has the wrong type.
 */
package it.onair.suedtirol1.ui.studiocam;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class StudiocamFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public StudiocamFragment_ViewBinding(StudiocamFragment target, View source) {
        target.lvstudiocamList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lvstudiocamList'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyView'", TextView.class);
    }


}
