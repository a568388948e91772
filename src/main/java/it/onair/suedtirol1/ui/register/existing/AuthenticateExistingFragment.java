/*
 * Lets a user check for an existing account by email or by phone. Each button clears old field
 * errors, hides the keyboard, records the chosen type and validates only that field. On success it
 * shows a progress dialog and hands the text to the presenter; failures are shown on the field's
 * TextInputLayout, on the field itself, or as a toast. The presenter is injected and attached in
 * onCreateView, and is told of resume and pause.
 */
package it.onair.suedtirol1.ui.register.existing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity;

import java.util.List;

public class AuthenticateExistingFragment extends Fragment implements AuthenticateExistingView, Validator.ValidationListener {

    /**
     * Written by the button handlers before validation and read in onValidationSucceeded to pick
     * the presenter call.
     */
    private AuthenticationType authenticationType = AuthenticationType.EMAIL;

    /**
     * The sequence numbers run the required rule before the format rule. The pattern takes an
     * optional plus with one to three digits, then five or more digits: 12345 and +3912345 pass,
     * 1234 fails.
     */
    @BindView(R.id.phone)
    @NotEmpty(sequence = 1, messageResId = R.string.field_is_required)
    @Pattern(sequence = 2, regex = "^([\\+][0-9]{1,3})?(\\d){5,}", messageResId = R.string.field_has_to_be_phone)
    protected AppCompatEditText etPhone;

    @BindView(R.id.email)
    @NotEmpty(sequence = 1, messageResId = R.string.field_is_required)
    @Email(sequence = 2, messageResId = R.string.field_has_to_be_email)
    protected AppCompatEditText etEmail;

    @BindString(R.string.progress_user_exists)
    protected String progressUserExists;

    protected AuthenticateExistingPresenter presenter;

    /**
     * Copied into the email field only in onCreateView, so it must be set before the view is
     * created to be shown.
     */
    private String prefilledEmail;

    private Validator validator;

    /**
     * Clears the error held by a TextInputLayout parent; a field with any other parent is left as
     * it is.
     */
    private void clearFieldError(EditText view) {
        ViewParent parent = view.getParent();
        if (parent instanceof TextInputLayout) {
            ((TextInputLayout) parent).setError(null);
        }
    }

    private void clearFieldErrors() {
        clearFieldError(etEmail);
        clearFieldError(etPhone);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onShow();
    }

    public void setPrefilledEmail(String prefilledEmail) {
        this.prefilledEmail = prefilledEmail;
    }

    @OnClick
    void authenticateByEmail() {
        clearFieldErrors();
        authenticationType = AuthenticationType.EMAIL;
        ((AbstractS1Activity) getActivity()).hideKeyboard();

        // A new Validator on each click starts with both fields' rules, so after the phone rules
        // are removed only the email field is checked.
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.removeRules(etPhone);
        validator.validate();
    }

    @OnClick
    void authenticateByPhone() {
        clearFieldErrors();
        authenticationType = AuthenticationType.PHONE;
        ((AbstractS1Activity) getActivity()).hideKeyboard();

        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.removeRules(etEmail);
        validator.validate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.authenticate_existing_fragment, container, false);

        ((MainApplication) getActivity().getApplicationContext())
                .getAppComponent().injectAuthenticateExistingFragment(this);
        // Injection just above sets presenter before attachView uses it, and binding fills etEmail
        // before the prefill writes to it.
        ButterKnife.bind(this, view);
        presenter.attachView(this);

        if (prefilledEmail != null) {
            etEmail.setText(prefilledEmail);
        }

        return view;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Several failed rules on one view are collated into one message; a view that is not an
        // EditText gets a long toast instead.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());
            if (view instanceof EditText) {
                ViewParent parent = view.getParent();
                if (parent instanceof TextInputLayout) {
                    ((TextInputLayout) parent).setError(message);
                } else {
                    ((EditText) view).setError(message);
                }
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        ((AbstractS1Activity) getActivity()).showProgressDialog(progressUserExists);
        // No default branch is needed, since the enum has only these two values.
        switch (authenticationType) {
            case EMAIL:
                presenter.loginWithEmail(etEmail.getText().toString());
                break;
            case PHONE:
                presenter.loginWithPhone(etPhone.getText().toString());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onHide();
    }

    private enum AuthenticationType {
        EMAIL, PHONE
    }
}
