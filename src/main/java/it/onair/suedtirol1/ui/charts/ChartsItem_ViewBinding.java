/*
 * Looks up the six child views of a ChartsItem by id and stores them in its fields. Each lookup
 * throws if the view is missing or of another type, and unbind clears nothing.
 */
package it.onair.suedtirol1.ui.charts;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

/** @noinspection ALL*/
public class ChartsItem_ViewBinding implements Unbinder {
  public ChartsItem_ViewBinding(ChartsItem target) {
    // The row is its own view root, so it serves as both target and source.
    this(target, target);
  }

  public ChartsItem_ViewBinding(ChartsItem target, View source) {
    target.tvpostion = Utils.findRequiredViewAsType(source, R.id.position, "field 'tvpostion'", TextView.class);
    target.ivcoverImage = Utils.findRequiredViewAsType(source, R.id.coverimage, "field 'ivcoverImage'", ImageView.class);
    target.tvmiddleTitle = Utils.findRequiredViewAsType(source, R.id.middletitle, "field 'tvmiddleTitle'", TextView.class);
    target.tvsubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'tvsubTitle'", TextView.class);
    target.ivtop_Indicator = Utils.findRequiredViewAsType(source, R.id.top_indicator, "field 'ivtop_Indicator'", ImageView.class);
    target.tvsub_Indicator = Utils.findRequiredViewAsType(source, R.id.sub_indicator, "field 'tvsub_Indicator'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
