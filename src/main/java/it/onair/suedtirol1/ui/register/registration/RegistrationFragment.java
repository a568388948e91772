/*
 * Collects first name, last name and email, checks them against the Saripaar annotations on the
 * fields, and on success shows a progress dialog and posts a UserRegistrationEvent carrying a new
 * User on the event bus. A register click hides the keyboard, clears earlier field errors and then
 * runs the validator, which calls back either onValidationFailed or onValidationSucceeded on this
 * fragment. The app component must set eventBus in onCreateView, because onValidationSucceeded
 * posts to it.
 */
package it.onair.suedtirol1.ui.register.registration;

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
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import app.event.UserRegistrationEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegistrationFragment extends Fragment implements Validator.ValidationListener{

    /**
     * The sequence values put the empty check before the length check of 2 to 24 characters; for
     * example "Al" passes, while "A" fails with the first-name length message.
     */
    @BindView(R.id.first_name)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Length(min = 2, max = 24, messageResId = R.string.field_has_to_be_first_name, sequence = 2)
    protected AppCompatEditText etFirstName;

    /**
     * Same rule order as the first name, but the upper limit is 30 characters.
     */
    @BindView(R.id.last_name)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Length(min = 2, max = 30, messageResId = R.string.field_has_to_be_last_name, sequence = 2)
    protected AppCompatEditText etLastName;

    /**
     * An empty field is reported as required first; only non-empty text is then checked for email
     * format.
     */
    @BindView(R.id.email)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Email(messageResId = R.string.field_has_to_be_email, sequence = 2)
    protected AppCompatEditText etEmail;

    /**
     * Text for the progress dialog shown while the posted registration event is handled.
     */
    @BindString(R.string.progress_user_exists)
    protected String progressUserExists;

    // Event Bus
    protected EventBus eventBus;

    // Validator
    private Validator validator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.registration_fragment, container, false);

        // Injection sets eventBus; it must run before any successful validation, which posts to
        // that field.
        MainApplication app = (MainApplication) getActivity().getApplicationContext();
        app.getAppComponent().injectRegistrationFragment(this);

        // Binding fills the annotated view fields and the progress string before the validator is
        // created and later reads those views.
        ButterKnife.bind(this, view);

        validator = new Validator(this);
        validator.setValidationListener(this);

        return view;
    }

    /**
     * Only an error shown on an enclosing TextInputLayout is cleared here; an error set directly
     * on the EditText is left as it is.
     */
    private void clearError(EditText editText) {
        ViewParent viewParent = editText.getParent();
        if (viewParent instanceof TextInputLayout) {
            ((TextInputLayout) viewParent).setError(null);
        }
    }

    private void clearErrors() {
        clearError(etFirstName);
        clearError(etLastName);
        clearError(etEmail);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // There is one entry per failing view, and getCollatedErrorMessage joins the messages of
        // every rule that failed on that view.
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
                // A failed view that is not an EditText has no error slot, so its message is shown
                // as a long Toast.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The User gets the raw field text, untrimmed, and null as its fourth argument.
     */
    @Override
    public void onValidationSucceeded() {
        ((AbstractS1Activity) getActivity()).showProgressDialog(progressUserExists);

        // Post register user event
        eventBus.post(new UserRegistrationEvent(new User(etFirstName.getText().toString(), etLastName.getText().toString(), etEmail.getText().toString(), null)));
    }

    /**
     * The binding class wires the register_button click to this method; clearing first means only
     * the errors from this run stay visible.
     */
    @OnClick
    void register(){
        ((AbstractS1Activity) getActivity()).hideKeyboard();

        clearErrors();
        validator.validate();
    }
}
