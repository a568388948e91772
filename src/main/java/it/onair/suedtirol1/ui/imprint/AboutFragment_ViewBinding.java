/*
 * Wires AboutFragment to its inflated view. It finds the required version TextView and attaches a
 * debounced click listener that calls onImpressumClick. It also reads the imprint URL string from
 * the view's resources. unbind does nothing, so the fragment keeps its references.
 */
package it.onair.suedtirol1.ui.imprint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class AboutFragment_ViewBinding implements Unbinder {

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.about_version_value, "field 'versionTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.impressum_button, "method 'onImpressumClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onImpressumClick();
      }});
    target.impressumUrl = source.getContext().getResources().getString(R.string.impressum_url);
  }

  @Override
  public void unbind() {}
}
