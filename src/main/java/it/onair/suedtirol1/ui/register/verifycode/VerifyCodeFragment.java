/*
 * Lets the user enter a verification code, checks with Saripaar that it is not empty, then
 * compares it with the code held by RegisterActivity and reports the result to the presenter as
 * verified or rejected. The app component injects the presenter, which is attached in
 * onCreateView, gets onShow in onResume and onHide in onPause. The emailVerification flag chooses
 * which of the two info texts is visible. Field errors go on the enclosing TextInputLayout when
 * there is one, otherwise on the EditText.
 */
package it.onair.suedtirol1.ui.register.verifycode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.register.RegisterActivity;

import java.util.List;

public class VerifyCodeFragment extends Fragment implements VerifyCodeView, Validator.ValidationListener {

    @BindView(R.id.code)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    protected AppCompatEditText etCode;

    @BindView(R.id.verify_code_email_info)
    protected AppCompatTextView tvEmailInfo;

    @BindView(R.id.verify_phone_email_info)
    protected AppCompatTextView tvPhoneInfo;
    /**
     * Defaults to false, so the phone info is shown unless setEmailVerification(true) is called
     * before the fragment resumes.
     */
    private boolean emailVerification;

    // Activity
    private RegisterActivity registerActivity;

    // Presenter
    protected VerifyCodePresenter presenter;

    // Validator
    private Validator validator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verify_code_fragment, container, false);

        MainApplication app = (MainApplication) getActivity().getApplicationContext();
        // Injection must come before attachView, because it is what sets presenter.
        app.getAppComponent().injectVerifyCodeFragment(this);

        ButterKnife.bind(this, view);

        // Attach presenter
        presenter.attachView(this);

        // The host activity must be a RegisterActivity, or this cast throws ClassCastException.
        registerActivity = (RegisterActivity) getActivity();

        validator = new Validator(this);
        validator.setValidationListener(this);

        return view;
    }

    /**
     * Only clears an error shown on an enclosing TextInputLayout; an error set directly on the
     * EditText stays.
     */
    private void clearError(EditText editText) {
        ViewParent viewParent = editText.getParent();
        if (viewParent instanceof TextInputLayout) {
            ((TextInputLayout) viewParent).setError(null);
        }
    }

    private void clearErrors() {
        clearError(etCode);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // One entry per failing view; with a single rule on a single field there is at most one
        // entry here.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            if (view instanceof EditText) {

                ViewParent viewParent = view.getParent();
                if (viewParent instanceof TextInputLayout) {
                    ((TextInputLayout) viewParent).setError(message);
                } else {
                    ((EditText) view).setError(message);
                }
            } else {
                // Views other than EditText have no error slot, so the message is shown as a long
                // Toast.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {

        // The comparison is exact and case-sensitive, with no trimming: if the stored code is
        // "1234", then "1234" is verified but " 1234" is rejected. Input made only of spaces, and
        // a null stored code, are also rejected.
        String code = etCode.getText().toString();
        if( code.trim().length() > 0 && registerActivity.getVerificationCode() != null && code.equals( registerActivity.getVerificationCode() ) ) {
            // Call presenter
            presenter.onCodeVerified();
        }
        else{
            // Call presenter
            presenter.onCodeRejected();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // Visibility is set again on every resume, so a flag changed while paused takes effect the
        // next time the fragment is shown.
        if( emailVerification ){
            tvEmailInfo.setVisibility(View.VISIBLE);
            tvPhoneInfo.setVisibility(View.GONE);
        }
        else{
            tvEmailInfo.setVisibility(View.GONE);
            tvPhoneInfo.setVisibility(View.VISIBLE);
        }

        // Call presenter
        presenter.onShow();
    }

    @Override
    public void onPause(){
        // The presenter is told the screen is hidden after the framework's own pause handling.
        super.onPause();

        // Call presenter
        presenter.onHide();
    }

    /**
     * The binding class wires the verify_code button to this method; clearing first leaves only
     * the errors from this run visible.
     */
    @OnClick
    void verifyCode(){
        ((AbstractS1Activity) getActivity()).hideKeyboard();

        clearErrors();
        validator.validate();
    }

    /**
     * The flag is only read in onResume, so it has to be set before the fragment resumes to affect
     * the info texts.
     */
    public void setEmailVerification(boolean emailVerification) {
        this.emailVerification = emailVerification;
    }
}
