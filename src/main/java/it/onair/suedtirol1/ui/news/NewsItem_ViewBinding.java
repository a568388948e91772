/*
 * Binds NewsItem's wrapper, column, title container, header and body by id, failing on a missing
 * or mistyped view. It then resolves the two colors that collapse and expand paint the wrapper
 * with.
 */
package it.onair.suedtirol1.ui.news;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class NewsItem_ViewBinding implements Unbinder {

  public NewsItem_ViewBinding(NewsItem target) {
    this(target, target);
  }

  public NewsItem_ViewBinding(NewsItem target, View source) {
    target.llnewsItemWrapper = Utils.findRequiredViewAsType(source, R.id.newsitemwrapper, "field 'llnewsItemWrapper'", LinearLayout.class);
    target.cvcolumnView = Utils.findRequiredViewAsType(source, R.id.columnView, "field 'cvcolumnView'", NewsColumnView.class);
    target.rlTitles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'rlTitles'", LinearLayout.class);
    target.tvarticleHeader = Utils.findRequiredViewAsType(source, R.id.articleheader, "field 'tvarticleHeader'", TextView.class);
    target.tvarticleBody = Utils.findRequiredViewAsType(source, R.id.articlebody, "field 'tvarticleBody'", TextView.class);
    // Colors are resolved through ContextCompat from the source view's context, which works on
    // every API level.
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);

  }

  /**
   * Nothing is released here; the fields stay set.
   */
  public void unbind() {
  }
}
