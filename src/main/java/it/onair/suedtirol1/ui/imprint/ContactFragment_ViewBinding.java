package it.onair.suedtirol1.ui.imprint;

import a1.b_2;
import a1.c_2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class ContactFragment_ViewBinding implements Unbinder {

  /**
   * Every phone and email id gets its own listener. The clicked view is passed on as a TextView,
   * so each of these ids must be a TextView in contact_fragment.
   */
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    View view;
    view = c_2.d(source, R.id.phone_1_value, "method 'onPhoneClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onPhoneClicked(c_2.a(clickView, "doClick", 0, "onPhoneClicked", 0, TextView.class));
      }});
    view = c_2.d(source, R.id.phone_2_value, "method 'onPhoneClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onPhoneClicked(c_2.a(clickView, "doClick", 0, "onPhoneClicked", 0, TextView.class));
      }});
    view = c_2.d(source, R.id.phone_3_value, "method 'onPhoneClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onPhoneClicked(c_2.a(clickView, "doClick", 0, "onPhoneClicked", 0, TextView.class));
      }});
    view = c_2.d(source, R.id.phone_4_value, "method 'onPhoneClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onPhoneClicked(c_2.a(clickView, "doClick", 0, "onPhoneClicked", 0, TextView.class));
      }});
    // The view variable is reused for each id. Each listener is attached before the variable is
    // reassigned.
    view = c_2.d(source, R.id.email_1_value, "method 'onEmailClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onEmailClicked(c_2.a(clickView, "doClick", 0, "onEmailClicked", 0, TextView.class));
      }});
    view = c_2.d(source, R.id.email_2_value, "method 'onEmailClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onEmailClicked(c_2.a(clickView, "doClick", 0, "onEmailClicked", 0, TextView.class));
      }});
    view = c_2.d(source, R.id.email_3_value, "method 'onEmailClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onEmailClicked(c_2.a(clickView, "doClick", 0, "onEmailClicked", 0, TextView.class));
      }});
    view = c_2.d(source, R.id.email_4_value, "method 'onEmailClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onEmailClicked(c_2.a(clickView, "doClick", 0, "onEmailClicked", 0, TextView.class));
      }});
  }

  /**
   * Nothing is cleared here. The listeners keep the fragment reachable for as long as these views
   * live.
   */
  @Override
  public void unbind() {}
}
