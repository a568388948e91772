/*
 * Fills HostView's five view fields and two string fields from the inflated layout and the app
 * resources; HostView.initView triggers it through ButterKnife.bind.
 */
package it.onair.suedtirol1.ui.onair;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class HostView_ViewBinding implements Unbinder {
  public HostView_ViewBinding(HostView target) {
    this(target, target);
  }

  public HostView_ViewBinding(HostView target, View source) {
    // Each lookup throws if the id is missing or the view is not of the requested type, and the
    // message names the field.
    target.lvTextContainer = Utils.findRequiredViewAsType(source, R.id.textContainer, "field 'lvTextContainer'", LinearLayout.class);
    target.tvCurrentShow = Utils.findRequiredViewAsType(source, R.id.host_showname, "field 'tvCurrentShow'", TextView.class);
    target.tvCurrentHost = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'tvCurrentHost'", TextView.class);
    target.tvHostOnair = Utils.findRequiredViewAsType(source, R.id.host_onair, "field 'tvHostOnair'", TextView.class);
    target.ivCurrentHost = Utils.findRequiredViewAsType(source, R.id.host_image, "field 'ivCurrentHost'", ImageView.class);
    // The strings come from the resources of the layout's context, so they resolve against that
    // context's configuration.
    Resources res = source.getContext().getResources();
    target.onair = res.getString(R.string.onair);
    target.with = res.getString(R.string.with);
  }

  /**
   * The fields keep their references after unbind.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
