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

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingFragment;
import it.onair.suedtirol1.ui.register.registration.RegistrationFragment;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import java.util.Arrays;

public class RegisterFragment extends Fragment {

    @BindView(R.id.btn_login_facebook) protected AppCompatButton btnLoginWithFacebook;
    @BindView(R.id.btn_login_google) protected AppCompatButton btnLoginWithGoogle;
    @BindView(R.id.btn_new_with_email) protected AppCompatButton btnNewRegistration;
    @BindView(R.id.cb_agb_confirm) protected AppCompatCheckBox cbAgbConfirm;

    @BindString(R.string.s1_agb_url) protected String agbUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.register_fragment, container, false);
        ButterKnife.e(this, root);
        return root;
    }

    @OnClick(R.id.btn_existing_with_email)
    void goToAuthenticateExisting() {
        ((RegisterActivity) O()).setState(RegisterActivity.RegisterState.EXISTING);
        ((AbstractS1Activity) O()).showDetailFragmentByClass(AuthenticateExistingFragment.class);
    }

    @OnClick(R.id.btn_new_with_email)
    void goToRegistration() {
        ((RegisterActivity) O()).setState(RegisterActivity.RegisterState.REGISTRATION);
        ((AbstractS1Activity) O()).showDetailFragmentByClass(RegistrationFragment.class);
    }

    @OnClick(R.id.btn_login_facebook)
    void goToLoginWithFacebook() {
        ((RegisterActivity) O()).addAuthListener();
        ((RegisterActivity) O()).setState(RegisterActivity.RegisterState.GOOGLE);
        LoginManager.e().j(O(), Arrays.asList("email", "public_profile"));
    }

    @OnClick(R.id.btn_login_google)
    void goToLoginWithGoogle() {
        ((RegisterActivity) O()).addAuthListener();
        ((RegisterActivity) O()).setState(RegisterActivity.RegisterState.GOOGLE);
        Intent googleLogin = s4.a_2.b.a(((RegisterActivity) O()).getGoogleApiClient());
        O().startActivityForResult(googleLogin, 19002);
    }


    @OnClick(R.id.txt_agb)
    void goToAgb() {
        ((AbstractS1Activity) O()).showDetailFragment(WebViewFragment.newInstance(agbUrl));
    }

    @OnCheckedChanged(R.id.cb_agb_confirm)
    void toggleAgbConfirmation() {
        btnNewRegistration.setEnabled(cbAgbConfirm.isChecked());
        btnLoginWithGoogle.setEnabled(cbAgbConfirm.isChecked());
        btnLoginWithFacebook.setEnabled(cbAgbConfirm.isChecked());
    }


}
