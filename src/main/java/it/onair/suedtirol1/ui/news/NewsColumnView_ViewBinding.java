/*
 * Extends the inherited column binding with one resource string. After the parent constructor
 * binds the shared views, the prefix that setNews puts before author names is read into
 * sarticlefrom.
 */
package it.onair.suedtirol1.ui.news;

import android.content.Context;
import android.view.View;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.view.ColumnView_ViewBinding;

public class NewsColumnView_ViewBinding extends ColumnView_ViewBinding {

  public NewsColumnView_ViewBinding(NewsColumnView target) {
    this(target, target);
  }

  public NewsColumnView_ViewBinding(NewsColumnView target, View source) {
    super(target, source);
    Context context = source.getContext();
    target.sarticlefrom = context.getResources().getString(R.string.news_article_from);


  }
}
