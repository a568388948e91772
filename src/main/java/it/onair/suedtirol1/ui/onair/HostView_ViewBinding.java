package it.onair.suedtirol1.ui.onair;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewFinder;
import butterknife.Unbinder;

import it.onair.suedtirol1.R;

/**
 * Fills HostView's views and its two strings.
 */
public class HostView_ViewBinding implements Unbinder {
  public HostView_ViewBinding(HostView target) {
    this(target, target);
  }

  public HostView_ViewBinding(HostView target, View source) {
    target.lvTextContainer = ViewFinder.findRequiredViewAsType(source, R.id.textContainer, "field 'lvTextContainer'", LinearLayout.class);
    target.tvCurrentShow = ViewFinder.findRequiredViewAsType(source, R.id.host_showname, "field 'tvCurrentShow'", TextView.class);
    target.tvCurrentHost = ViewFinder.findRequiredViewAsType(source, R.id.host_name, "field 'tvCurrentHost'", TextView.class);
    target.tvHostOnair = ViewFinder.findRequiredViewAsType(source, R.id.host_onair, "field 'tvHostOnair'", TextView.class);
    target.ivCurrentHost = ViewFinder.findRequiredViewAsType(source, R.id.host_image, "field 'ivCurrentHost'", ImageView.class);
    // Both strings are read once here. HostView shows onair as the status line and puts with
    // before the host's first and last name.
    Resources res = source.getContext().getResources();
    target.onair = res.getString(R.string.onair);
    target.with = res.getString(R.string.with);
  }

  /**
   * The bound views and strings stay assigned after unbinding.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
