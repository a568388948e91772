/*
 * Connects BannerView to its inflated layout. It finds the close and banner image views by id,
 * assigns them to the view's fields and routes close clicks to onCloseClicked.
 */
package it.onair.suedtirol1.ui.onair;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class BannerView_ViewBinding implements Unbinder {
  public BannerView_ViewBinding(BannerView target) {
    this(target, target);
  }

  public BannerView_ViewBinding(final BannerView target, View source) {
    View view;
    // findRequiredView throws if the id is absent, and its message names the field and the method.
    view = Utils.findRequiredView(source, R.id.close, "field 'ivClose' and method 'onCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.close, "field 'ivClose'", ImageView.class);
    // The debouncing listener drops clicks that arrive too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    target.ivbannerImage = Utils.findRequiredViewAsType(source, R.id.bannerimage, "field 'ivbannerImage'", ImageView.class);
  }

  /**
   * The fields keep their references after unbind.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
