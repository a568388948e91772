/*
 * Looks up the fragment's list view and swipe container under the inflated root and assigns them,
 * failing if either id is missing or mistyped.
 */
package it.onair.suedtirol1.ui.news;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class NewsFragment_ViewBinding implements Unbinder {

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    target.lvnews = Utils.findRequiredViewAsType(source, R.id.news_listview, "field 'lvnews'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Nothing is released; both fields stay set.
   */
  public void unbind() {
  }
}
