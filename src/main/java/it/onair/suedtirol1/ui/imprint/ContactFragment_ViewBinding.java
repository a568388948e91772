/*
 * Connects each of the four phone views and four email views of ContactFragment to a debounced
 * click listener. Every listener casts the clicked view to TextView and hands it to onPhoneClicked
 * or onEmailClicked, so the fragment reads the number or address from whichever view was tapped.
 * Every view is required: findRequiredView throws if an id is not in the layout. No fields are
 * assigned, and unbind does nothing.
 */
package it.onair.suedtirol1.ui.imprint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class ContactFragment_ViewBinding implements Unbinder {

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    // One local is reused for all eight lookups; each listener captures only target and gets the
    // clicked view as its argument, so reusing the local does not mix up the handlers.
    View view;
    view = Utils.findRequiredView(source, R.id.phone_1_value, "method 'onPhoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        // castParam turns the clicked View into the TextView the handler declares; the method
        // names and positions only feed its error message if the cast fails.
        target.onPhoneClicked(Utils.castParam(clickView, "doClick", 0, "onPhoneClicked", 0, TextView.class));
      }});
    view = Utils.findRequiredView(source, R.id.phone_2_value, "method 'onPhoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onPhoneClicked(Utils.castParam(clickView, "doClick", 0, "onPhoneClicked", 0, TextView.class));
      }});
    view = Utils.findRequiredView(source, R.id.phone_3_value, "method 'onPhoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onPhoneClicked(Utils.castParam(clickView, "doClick", 0, "onPhoneClicked", 0, TextView.class));
      }});
    view = Utils.findRequiredView(source, R.id.phone_4_value, "method 'onPhoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onPhoneClicked(Utils.castParam(clickView, "doClick", 0, "onPhoneClicked", 0, TextView.class));
      }});
    // The email views follow the same pattern but route to onEmailClicked.
    view = Utils.findRequiredView(source, R.id.email_1_value, "method 'onEmailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onEmailClicked(Utils.castParam(clickView, "doClick", 0, "onEmailClicked", 0, TextView.class));
      }});
    view = Utils.findRequiredView(source, R.id.email_2_value, "method 'onEmailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onEmailClicked(Utils.castParam(clickView, "doClick", 0, "onEmailClicked", 0, TextView.class));
      }});
    view = Utils.findRequiredView(source, R.id.email_3_value, "method 'onEmailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onEmailClicked(Utils.castParam(clickView, "doClick", 0, "onEmailClicked", 0, TextView.class));
      }});
    view = Utils.findRequiredView(source, R.id.email_4_value, "method 'onEmailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onEmailClicked(Utils.castParam(clickView, "doClick", 0, "onEmailClicked", 0, TextView.class));
      }});
  }

  @Override
  public void unbind() {}
}
