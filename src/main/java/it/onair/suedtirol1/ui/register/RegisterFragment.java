/*
 * Shows the entry screen for registration and login, with buttons for a new registration, an
 * existing account, Facebook and Google, plus a link to the terms. Each flow button first sets a
 * RegisterState on the hosting RegisterActivity, then opens the next screen or starts the provider
 * sign-in. The activity later uses that state to route event-bus replies. The new-registration,
 * Google and Facebook buttons are enabled only while the terms checkbox is ticked. The fragment
 * assumes that its host is a RegisterActivity, since it casts getActivity() to that type.
 */
package it.onair.suedtirol1.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingFragment;
import it.onair.suedtirol1.ui.register.registration.RegistrationFragment;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import java.util.Arrays;

public class RegisterFragment extends Fragment {

    @BindView(R.id.login_fb) protected AppCompatButton btnLoginWithFacebook;
    @BindView(R.id.login_google) protected AppCompatButton btnLoginWithGoogle;
    @BindView(R.id.new_registration) protected AppCompatButton btnNewRegistration;
    @BindView(R.id.register_agb_confirm) protected AppCompatCheckBox cbAgbConfirm;

    @BindString(R.string.agb_url) protected String agbUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.register_fragment, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.login_existing)
    void goToAuthenticateExisting() {
        ((RegisterActivity) getActivity()).setState(RegisterActivity.RegisterState.EXISTING);
        ((AbstractS1Activity) getActivity()).showDetailFragmentByClass(AuthenticateExistingFragment.class);
    }

    @OnClick(R.id.new_registration)
    void goToRegistration() {
        ((RegisterActivity) getActivity()).setState(RegisterActivity.RegisterState.REGISTRATION);
        ((AbstractS1Activity) getActivity()).showDetailFragmentByClass(RegistrationFragment.class);
    }

    @OnClick(R.id.login_fb)
    void goToLoginWithFacebook() {
        ((RegisterActivity) getActivity()).addAuthListener();
        ((RegisterActivity) getActivity()).setState(RegisterActivity.RegisterState.GOOGLE);
        // The email permission is asked for because the later existence check and authentication
        // use the account's email.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
    }

    @OnClick(R.id.login_google)
    void goToLoginWithGoogle() {
        ((RegisterActivity) getActivity()).addAuthListener();
        ((RegisterActivity) getActivity()).setState(RegisterActivity.RegisterState.GOOGLE);
        Intent googleLogin = Auth.GoogleSignInApi.getSignInIntent(((RegisterActivity) getActivity()).getGoogleApiClient());
        // The intent is started from the activity so that the result reaches
        // RegisterActivity.onActivityResult, which checks for this same request code, 19002.
        getActivity().startActivityForResult(googleLogin, 19002);
    }


    @OnClick(R.id.agb_button)
    void goToAgb() {
        ((AbstractS1Activity) getActivity()).showDetailFragment(WebViewFragment.newInstance(agbUrl));
    }

    @OnCheckedChanged(R.id.register_agb_confirm)
    void toggleAgbConfirmation() {
        // The three buttons follow the checkbox state. The existing-account button is not tied to
        // it.
        btnNewRegistration.setEnabled(cbAgbConfirm.isChecked());
        btnLoginWithGoogle.setEnabled(cbAgbConfirm.isChecked());
        btnLoginWithFacebook.setEnabled(cbAgbConfirm.isChecked());
    }


}
