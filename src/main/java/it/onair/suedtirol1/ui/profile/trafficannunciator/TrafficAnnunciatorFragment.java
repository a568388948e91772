/*
 * Shows and submits a traffic-annunciator form inside RegisterActivity. On creation it fills the
 * fields from the activity's account user and switches between a first-registration layout and a
 * data-change layout, depending on whether that user is already an annunciator. Country, person
 * title and birthday are chosen through dialogs, and the picked country is kept as a two-letter
 * code in countryCode. Proceed clears old errors and runs the Saripaar validator over the
 * annotated fields: success copies the form back into the user and passes it to the presenter, and
 * failure shows each message on its field.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.register.RegisterActivity;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TrafficAnnunciatorFragment
        extends Fragment
        implements TrafficAnnunciatorView,
                   DatePickerDialog.OnDateSetListener,
                   Validator.ValidationListener {

    @BindView(R.id.title)
    protected AppCompatTextView tvTitle;

    @BindView(R.id.info)
    protected AppCompatTextView tvInfo;

    /**
     * Saripaar runs the rules in sequence order, emptiness first and then length. Between 2 and 24
     * characters pass, so "Al" is accepted and "A" gets the first-name message.
     */
    @BindView(R.id.first_name)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Length(min = 2, messageResId = R.string.field_has_to_be_first_name, sequence = 2, max = 24)
    protected AppCompatEditText etFirstName;

    @BindView(R.id.last_name)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Length(min = 2, max = 30, messageResId = R.string.field_has_to_be_last_name, sequence = 2)
    protected AppCompatEditText etLastName;

    /**
     * Filled by the dialog in onPersonTitleClick or from the stored user. It is required and has
     * no format rule.
     */
    @BindView(R.id.person_title)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    protected AppCompatEditText etPersonTitle;

    @BindView(R.id.country)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    protected AppCompatEditText etCountry;

    /**
     * Accepts an optional plus sign with one to three digits, followed by 5 to 14 digits. For
     * example "+39471123456" and "0471123456" both match.
     */
    @BindView(R.id.phone)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Pattern(regex = "^([\\+][0-9]{1,3})?(\\d){5,14}", messageResId = R.string.field_has_to_be_phone, sequence = 2)
    protected AppCompatEditText etPhone;

    /**
     * The second alternative matches the empty string, so this number may be left blank, while a
     * number that is entered is checked against the same format as etPhone.
     */
    @BindView(R.id.phone2)
    @Pattern(regex = "^(([\\+][0-9]{1,3})?(\\d){5,14})|$", messageResId = R.string.field_has_to_be_phone, sequence = 1)
    protected AppCompatEditText etPhone2;

    /**
     * Same optional-number rule as etPhone2.
     */
    @BindView(R.id.phone3)
    @Pattern(regex = "(^([\\+][0-9]{1,3})?(\\d){5,14})|$", messageResId = R.string.field_has_to_be_phone, sequence = 1)
    protected AppCompatEditText etPhone3;

    /**
     * Filled by onDateSet as dd.MM.yyyy, or from the stored user's birthday string.
     */
    @BindView(R.id.birthday)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    protected AppCompatEditText etBirthday;

    @BindView(R.id.address)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Length(min = 3, messageResId = R.string.field_has_to_be_address, sequence = 2)
    protected AppCompatEditText etAddress;

    @BindView(R.id.address_number)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Length(min = 1, max = 5, messageResId = R.string.field_has_to_be_address_number, sequence = 2)
    protected AppCompatEditText etAddressNumber;

    @BindView(R.id.zip)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Pattern(regex = "^\\d{4,5}", messageResId = R.string.field_has_to_be_zip, sequence = 2)
    protected AppCompatEditText etZip;

    @BindView(R.id.city)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Length(min = 2, messageResId = R.string.field_has_to_be_city, sequence = 2)
    protected AppCompatEditText etCity;

    @BindView(R.id.publish_accept)
    protected AppCompatCheckBox cbPublishAccept;

    @BindView(R.id.publish_button)
    protected AppCompatButton btnPublish;

    @BindView(R.id.advertising_accept)
    protected AppCompatCheckBox cbAdvertisingAccept;

    @BindView(R.id.advertising_button)
    protected AppCompatButton btnAdvertising;

    @BindView(R.id.proceed)
    protected AppCompatButton btnProceed;

    /**
     * Order matters: onCountryClick and countryNameForCode both tie indices 0 to 3 to the codes
     * IT, DE, AT and CH, so reordering this resource breaks both mappings.
     */
    @BindArray(R.array.countries)
    protected String[] countries;

    @BindArray(R.array.person_titles)
    protected String[] personTitles;

    @BindString(R.string.hint_country)
    protected String countryHint;

    @BindString(R.string.submit_annunciator_registration)
    protected String submitAnnunciatorRegistration;

    @BindString(R.string.submit_annunciator_data_change)
    protected String submitAnnunciatorDataChange;

    @BindString(R.string.hint_person_title)
    protected String personTitleHint;

    @BindString(R.string.cancel)
    protected String cancel;

    @BindString(R.string.progress_updating_user)
    protected String progressUpdatingUser;

    @BindString(R.string.traffic_annunciator_title)
    protected String trafficAnnunciatorTitle;

    @BindString(R.string.traffic_annunciator_info)
    protected String trafficAnnunciatorInfo;

    @BindString(R.string.traffic_annunciator_update_profile_title)
    protected String trafficAnnunciatorUpdateProfileTitle;

    @BindString(R.string.traffic_annunciator_update_profile_info)
    protected String trafficAnnunciatorUpdateProfileInfo;

    @BindString(R.string.publish_agb_url)
    protected String publishAgbUrl;

    @BindString(R.string.advertising_agb_url)
    protected String advertisingAgbUrl;

    /**
     * Assigned by TrafficAnnunciatorInjector. onCreateView runs the app component's injection
     * before presenter.attachView reads this field.
     */
    protected TrafficAnnunciatorPresenter presenter;

    private Validator validator;

    /**
     * Holds the date the picker opens on: the stored birthday, or today minus 18 years when the
     * user has none. onDateSet overwrites it with each pick.
     */
    private Calendar birthdayCalendar;

    /**
     * Two-letter code that populateUser writes to the user. It is set by the country dialog or by
     * loadUserData, and stays null if neither runs.
     */
    private String countryCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.traffic_annunciator_fragment, container, false);

        // The application object must be MainApplication, and the injection must come before
        // attachView, because it assigns presenter.
        MainApplication application = (MainApplication) getActivity().getApplicationContext();
        application.getAppComponent()
                .injectTrafficAnnunciatorFragment(this);

        // Binding must come before loadUserData, which writes to the bound views and reads the
        // bound string arrays.
        ButterKnife.bind(this, rootView);
        presenter.attachView(this);

        // Needed for onCreateOptionsMenu to be called, where the menu is emptied.
        setHasOptionsMenu(true);
        // Must be created before loadUserData, which moves it to the stored birthday or back 18
        // years. Without a stored user it stays at today.
        birthdayCalendar = Calendar.getInstance();

        // The validator inspects this fragment's annotated fields and reports back through
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        ((RegisterActivity) getActivity()).setState(RegisterActivity.RegisterState.ANNUNCIATOR_REGISTRATION);
        // Runs after binding and after birthdayCalendar exists. With no account user it does
        // nothing, so the form stays empty and the calendar stays at today.
        loadUserData();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removing the items the activity added leaves this screen with no options-menu entries.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards visibility to the presenter; onPause mirrors this with onHide.
        presenter.onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onHide();
    }

    @OnClick
    void onCountryClick(EditText view) {
        // -1 tells setSingleChoiceItems to check no item. It stays -1 when the field is blank or
        // its text matches no country.
        int selectedItem = -1;
        String selectedCountry = etCountry.getText()
                .toString();

        if (!selectedCountry.trim()
                .isEmpty()) {
            for (int i = 0; i < countries.length; ++i) {
                // Exact, case-sensitive match: if the field holds countries[2], the dialog opens
                // with item 2 checked.
                if (countries[i].equals(selectedCountry)) {
                    selectedItem = i;
                    break;
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.DialogFragmentDialog);
        builder.setTitle(countryHint);
        builder.setSingleChoiceItems(countries, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                etCountry.setText(countries[i]);
                // Index-to-code mapping shared with countryNameForCode. A pick past index 3
                // updates the text but leaves countryCode at its previous value.
                switch (i) {
                    case 0:
                        countryCode = "IT";
                        break;
                    case 1:
                        countryCode = "DE";
                        break;
                    case 2:
                        countryCode = "AT";
                        break;
                    case 3:
                        countryCode = "CH";
                        break;
                }
                // Dismissing on pick means one tap both chooses and closes.
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick
    void onDateClick(EditText view) {
        // The picker opens on birthdayCalendar, so a returning user sees the stored date and a
        // user without one sees today minus 18 years.
        int year = birthdayCalendar.get(Calendar.YEAR);
        int month = birthdayCalendar.get(Calendar.MONTH);
        int day = birthdayCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.LightDialog,
                this,
                year,
                month,
                day);
        // Future dates cannot be picked.
        datePickerDialog.getDatePicker()
                .setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based, like Calendar.MONTH, so they are stored unchanged.
        // Picking 5 March 1990 arrives as month 2 and is shown as 05.03.1990.
        birthdayCalendar.set(Calendar.YEAR, year);
        birthdayCalendar.set(Calendar.MONTH, month);
        birthdayCalendar.set(Calendar.DAY_OF_MONTH, day);

        // Uses the same pattern and locale as the parse in loadUserData, so a saved value reopens
        // on the same date.
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
        etBirthday.setText(df.format(birthdayCalendar.getTime()));
    }

    @OnClick
    void onPersonTitleClick(EditText view) {
        // Same preselection rule as onCountryClick: -1 checks nothing when the text is blank or
        // unmatched.
        int selectedItem = -1;
        String selectedTitle = etPersonTitle.getText()
                .toString();

        if (!selectedTitle.trim()
                .isEmpty()) {
            for (int i = 0; i < personTitles.length; ++i) {
                if (personTitles[i].equals(selectedTitle)) {
                    selectedItem = i;
                    break;
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.DialogFragmentDialog);
        builder.setTitle(personTitleHint);
        builder.setSingleChoiceItems(personTitles, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the text is stored; unlike the country dialog, no code is derived.
                etPersonTitle.setText(personTitles[i]);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the terms page in a web view through the host's detail-fragment navigation. The
     * advertising handler below does the same with its own URL.
     */
    @OnClick
    void onPublishButtonClicked() {
        ((AbstractS1Activity) getActivity()).showDetailFragment(WebViewFragment.newInstance(publishAgbUrl));
    }

    @OnClick
    void onAdvertisingButtonClicked() {
        ((AbstractS1Activity) getActivity()).showDetailFragment(WebViewFragment.newInstance(advertisingAgbUrl));
    }

    @OnClick
    void onProceed() {
        ((AbstractS1Activity) getActivity()).hideKeyboard();
        // Old errors are cleared first so that only this run's errors stay visible. validate then
        // calls one of the two listener methods.
        clearFieldErrors();
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // Does nothing when the activity has no account user. Otherwise the user is filled from
        // the form, then read again from the activity for the presenter call. Existing
        // annunciators are updated with a progress dialog shown; others are registered without
        // one.
        User user = ((RegisterActivity) getActivity()).getAccountUser();
        if (user != null) {
            populateUser(user);
            if (user.isAnnunciator()) {
                ((AbstractS1Activity) getActivity()).showProgressDialog(progressUpdatingUser);
                presenter.updateUser(((RegisterActivity) getActivity()).getAccountUser());
            } else {
                presenter.registerUser(((RegisterActivity) getActivity()).getAccountUser());
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error names the failing view. Its collated message joins the messages of every rule
        // that failed on that view.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages
            if (view instanceof EditText) {
                // An EditText wrapped in a TextInputLayout shows the error in the layout's error
                // slot; a bare EditText shows its own error instead.
                ViewParent parent = view.getParent();
                if (parent instanceof TextInputLayout) {
                    ((TextInputLayout) parent).setError(message);
                } else {
                    ((EditText) view).setError(message);
                }
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Covers all twelve validated fields; the order does not matter.
     */
    private void clearFieldErrors() {
        clearFieldError(etPersonTitle);
        clearFieldError(etFirstName);
        clearFieldError(etLastName);
        clearFieldError(etPhone);
        clearFieldError(etPhone2);
        clearFieldError(etPhone3);
        clearFieldError(etBirthday);
        clearFieldError(etAddress);
        clearFieldError(etAddressNumber);
        clearFieldError(etZip);
        clearFieldError(etCity);
        clearFieldError(etCountry);
    }

    /**
     * Only errors on a wrapping TextInputLayout are reset here.
     */
    private void clearFieldError(EditText field) {
        ViewParent fieldParent = field.getParent();
        if (fieldParent instanceof TextInputLayout) {
            ((TextInputLayout) fieldParent).setError(null);
        }
    }

    /**
     * Copies the raw text of each field without trimming. The country comes from countryCode
     * rather than the shown name, and the filled user is stored back on the activity with setUser.
     */
    private void populateUser(User user) {
        user.setPersonTitle(etPersonTitle.getText()
                .toString());
        user.setFirstName(etFirstName.getText()
                .toString());
        user.setLastName(etLastName.getText()
                .toString());
        user.setPhone(etPhone.getText()
                .toString());
        user.setPhone2(etPhone2.getText()
                .toString());
        user.setPhone3(etPhone3.getText()
                .toString());
        user.setBirthday(etBirthday.getText()
                .toString());
        user.setAddress(etAddress.getText()
                .toString());
        user.setAddressNumber(etAddressNumber.getText()
                .toString());
        user.setZip(etZip.getText()
                .toString());
        user.setCity(etCity.getText()
                .toString());
        user.setCountry(countryCode);
        user.setPublishAccepted(cbPublishAccept.isChecked());
        user.setAdvertisingAccepted(cbAdvertisingAccept.isChecked());

        ((RegisterActivity) getActivity()).setUser(user);
    }

    /**
     * Chooses between update mode and registration mode, then fills every field from the user.
     * Update mode is for an existing annunciator: the phone is locked and the consent checkboxes
     * and terms buttons are hidden.
     */
    private void loadUserData() {
        User user = ((RegisterActivity) getActivity()).getAccountUser();

        if (user != null) {
            if (user.isAnnunciator()) {
                btnProceed.setText(submitAnnunciatorDataChange);
                tvTitle.setText(trafficAnnunciatorUpdateProfileTitle);
                tvInfo.setText(trafficAnnunciatorUpdateProfileInfo);

                // The main phone number stays fixed for an existing annunciator.
                etPhone.setEnabled(false);

                cbPublishAccept.setVisibility(View.GONE);
                btnPublish.setVisibility(View.GONE);
                cbAdvertisingAccept.setVisibility(View.GONE);
                btnAdvertising.setVisibility(View.GONE);
            } else {
                btnProceed.setText(submitAnnunciatorRegistration);
                tvTitle.setText(trafficAnnunciatorTitle);
                tvInfo.setText(trafficAnnunciatorInfo);
                etPhone.setEnabled(true);

                cbPublishAccept.setVisibility(View.VISIBLE);
                btnPublish.setVisibility(View.VISIBLE);
                cbAdvertisingAccept.setVisibility(View.VISIBLE);
                btnAdvertising.setVisibility(View.VISIBLE);
            }

            etFirstName.setText(user.getFirstName());
            etLastName.setText(user.getLastName());
            etPhone.setText(user.getPhone());
            etPhone2.setText(user.getPhone2());
            etPhone3.setText(user.getPhone3());
            etPersonTitle.setText(user.getPersonTitle());
            etAddress.setText(user.getAddress());
            etAddressNumber.setText(user.getAddressNumber());
            etZip.setText(user.getZip());
            etCity.setText(user.getCity());
            etBirthday.setText(user.getBirthday());
            // With no stored country, the form defaults to the first entry and code IT. A stored
            // code other than IT, DE, AT or CH is kept as the code, but the field gets no name.
            if (user.getCountry() == null) {
                countryCode = "IT";
                etCountry.setText(countries[0]);
            } else {
                countryCode = user.getCountry();
                etCountry.setText(countryNameForCode(user.getCountry()));
            }

            // A birthday not in dd.MM.yyyy form is reported to Crashlytics and leaves the calendar
            // at today, so the picker opens there.
            if (user.getBirthday() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
                try {
                    birthdayCalendar.setTime(sdf.parse(user.getBirthday()));
                } catch (ParseException e) {
                    FirebaseCrashlytics.getInstance()
                            .recordException(e);
                }
            } else {
                // For example, if the current year is Y, the picker starts in year Y − 18 on
                // today's month and day.
                birthdayCalendar.set(Calendar.YEAR, birthdayCalendar.get(Calendar.YEAR) - 18);
            }

            cbPublishAccept.setChecked(user.hasPublishingAccepted());
            cbAdvertisingAccept.setChecked(user.hasAdvertisingAccepted());
        }
    }

    /**
     * Inverse of the mapping in the country dialog: "AT" gives index 2 and returns countries[2]. A
     * null code, an unknown code such as "FR", or an array too short for the index gives null.
     */
    private String countryNameForCode(String code) {
        int index = -1;

        if (code != null) {
            switch (code) {
                case "IT":
                    index = 0;
                    break;
                case "DE":
                    index = 1;
                    break;
                case "AT":
                    index = 2;
                    break;
                case "CH":
                    index = 3;
                    break;
            }
        }

        return (index < 0 || countries.length <= index) ? null : countries[index];
    }
}
