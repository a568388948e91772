/*
 * Looks up the list and the swipe container by id and stores them in ChartsFragment's fields,
 * throwing if either is missing or of another type; unbind leaves them set.
 */
package it.onair.suedtirol1.ui.charts;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

/** @noinspection ALL*/
public class ChartsFragment_ViewBinding implements Unbinder {
  public ChartsFragment_ViewBinding(ChartsFragment target, View source) {
    target.lvcharts = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lvcharts'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
