/*
 * Connects TrafficAnnunciatorFragment to its inflated layout; ButterKnife.bind in the fragment's
 * onCreateView builds this object. The constructor looks up each view by id, casts it to the
 * field's type and assigns it. It also attaches click listeners that forward to the fragment's
 * @OnClick methods, and loads the string arrays and strings from resources. All of this happens in
 * the constructor, so the fields can be used as soon as bind returns.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class TrafficAnnunciatorFragment_ViewBinding implements Unbinder {

  public TrafficAnnunciatorFragment_ViewBinding(final TrafficAnnunciatorFragment target, View source) {
    // These lookups are required: the description string names the field in the exception raised
    // when the id is missing from the layout or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'tvInfo'", AppCompatTextView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'etFirstName'", AppCompatEditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'etLastName'", AppCompatEditText.class);
    // One view variable is reused for each id that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.person_title, "field 'etPersonTitle' and method 'onPersonTitleClick'");
    target.etPersonTitle = Utils.castView(view, R.id.person_title, "field 'etPersonTitle'", AppCompatEditText.class);
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam checks that the clicked view is an EditText before the handler is called,
        // because onPersonTitleClick takes that type. The strings identify the parameter in any
        // error message.
        target.onPersonTitleClick(
          Utils.castParam(v, "doClick", 0, "onPersonTitleClick", 0, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.country, "field 'etCountry' and method 'onCountryClick'");
    target.etCountry = Utils.castView(view, R.id.country, "field 'etCountry'", AppCompatEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountryClick(
          Utils.castParam(v, "doClick", 0, "onCountryClick", 0, EditText.class));
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", AppCompatEditText.class);
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'etPhone2'", AppCompatEditText.class);
    target.etPhone3 = Utils.findRequiredViewAsType(source, R.id.phone3, "field 'etPhone3'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'etBirthday' and method 'onDateClick'");
    target.etBirthday = Utils.castView(view, R.id.birthday, "field 'etBirthday'", AppCompatEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClick(
          Utils.castParam(v, "doClick", 0, "onDateClick", 0, EditText.class));
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'etAddress'", AppCompatEditText.class);
    target.etAddressNumber = Utils.findRequiredViewAsType(source, R.id.address_number, "field 'etAddressNumber'", AppCompatEditText.class);
    target.etZip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'etZip'", AppCompatEditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'etCity'", AppCompatEditText.class);
    target.cbPublishAccept = Utils.findRequiredViewAsType(source, R.id.publish_accept, "field 'cbPublishAccept'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.publish_button, "field 'btnPublish' and method 'onPublishButtonClicked'");
    target.btnPublish = Utils.castView(view, R.id.publish_button, "field 'btnPublish'", AppCompatButton.class);
    // Handlers without parameters are called directly, with no cast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishButtonClicked();
      }
    });
    target.cbAdvertisingAccept = Utils.findRequiredViewAsType(source, R.id.advertising_accept, "field 'cbAdvertisingAccept'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.advertising_button, "field 'btnAdvertising' and method 'onAdvertisingButtonClicked'");
    target.btnAdvertising = Utils.castView(view, R.id.advertising_button, "field 'btnAdvertising'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdvertisingButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.proceed, "field 'btnProceed' and method 'onProceed'");
    target.btnProceed = Utils.castView(view, R.id.proceed, "field 'btnProceed'", AppCompatButton.class);
    // Proceed is debounced as well, so one tap starts one validation run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProceed();
      }
    });
    // Resources come from the layout's context, so the arrays and strings follow its configuration
    // at bind time. countries must keep the order that the fragment's code mapping relies on.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.countries = res.getStringArray(R.array.countries);
    target.personTitles = res.getStringArray(R.array.person_titles);
    target.countryHint = res.getString(R.string.hint_country);
    target.submitAnnunciatorRegistration = res.getString(R.string.submit_annunciator_registration);
    target.submitAnnunciatorDataChange = res.getString(R.string.submit_annunciator_data_change);
    target.personTitleHint = res.getString(R.string.hint_person_title);
    target.cancel = res.getString(R.string.cancel);
    target.progressUpdatingUser = res.getString(R.string.progress_updating_user);
    target.trafficAnnunciatorTitle = res.getString(R.string.traffic_annunciator_title);
    target.trafficAnnunciatorInfo = res.getString(R.string.traffic_annunciator_info);
    target.trafficAnnunciatorUpdateProfileTitle = res.getString(R.string.traffic_annunciator_update_profile_title);
    target.trafficAnnunciatorUpdateProfileInfo = res.getString(R.string.traffic_annunciator_update_profile_info);
    target.publishAgbUrl = res.getString(R.string.publish_agb_url);
    target.advertisingAgbUrl = res.getString(R.string.advertising_agb_url);
  }

  /**
   * Nothing is released or reset here; the fragment keeps its view references.
   */
  public void unbind() {
  }
}
