/*
 * Looks up the list view and the empty-state view by id in the inflated fragment layout and stores
 * them on the fragment. The lookup fails with an error naming the field if a view is missing or
 * has another type. unbind leaves both fields set.
 */
package it.onair.suedtirol1.ui.profile.favorite;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

import butterknife.internal.Utils;

public class FavoriteFragment_ViewBinding implements Unbinder {
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    target.lvresults = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lvresults'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
