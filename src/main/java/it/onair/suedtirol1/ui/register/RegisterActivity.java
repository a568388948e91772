package it.onair.suedtirol1.ui.register;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import apievents.AuthenticationFailure;
import apievents.ConnectionError;
import apievents.ContentRefreshedEvent;
import apievents.ContestFailure;
import apievents.ContestSuccess;
import apievents.NetworkFailure;
import apievents.RegisterUserSuccess;
import apievents.RegistrationSuccess;
import apievents.ServerError;
import apievents.UserExistsSuccess;

import butterknife.BindString;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import h6.i_2;

import api.RequestSender;

import app.settings.AppPreferences;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.GeneralNetworkFailureDialogFragment;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.profile.ProfileFragment;
import it.onair.suedtirol1.ui.profile.favorite.FavoriteFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.AnnunciatorRegistrationFailureDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.AnnunciatorRegistrationSuccessDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.PhoneExistsFailureDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.ProfileUpdateFailureDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.ProfileUpdateSuccessDialogFragment;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingFragment;
import it.onair.suedtirol1.ui.register.existing.UserNotExistingDialogFragment;
import it.onair.suedtirol1.ui.register.registration.UserExistsDialogFragment;
import it.onair.suedtirol1.ui.register.verifycode.AuthenticationFailedDialogFragment;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodeFragment;
import it.onair.suedtirol1.ui.register.verifycode.WrongCodeDialogFragment;

import org.greenrobot.eventbus.Subscribe;

import uievents.CloseRegistrationEvent;
import uievents.CodeVerifiedEvent;
import uievents.UserRegistrationEvent;
import uievents.WrongCodeEvent;

public class RegisterActivity extends AbstractS1Activity implements GoogleApiClient.OnConnectionFailedListener {

    @BindString(R.string.progress_get_code)
    protected String progressGetCode;
    @BindString(R.string.progress_register)
    protected String progressRegister;
    @BindString(R.string.progress_authenticate)
    protected String progressAuthenticate;
    @BindString(R.string.progress_updating_user)
    protected String progressUpdatingUser;
    @BindString(R.string.progress_authenticate_external)
    protected String progressAuthenticateExternal;
    @BindString(R.string.progress_user_exists)
    protected String progressUserExists;
    @BindString(R.string.progress_annunciator_registration)
    protected String progressAnnunciatorRegistration;
    protected AppPreferences session;
    protected RequestSender userRepository;
    private GoogleApiClient googleApiClient;
    private CallbackManager facebookCallbackManager;
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;
    private String verificationCode;
    private String email;
    private String phone;
    private boolean isEmailVerification = true;
    private User user;
    private RegisterState state = RegisterState.BASE;

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public boolean isEmailVerification() {
        return isEmailVerification;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getAppComponent().inject(this);
        setContentView(R.layout.register_activity);
        setupToolbar();

        if (R() != null) {
            R().m(true);
            R().n(true);
        }

        firebaseAuth = FirebaseAuth.getInstance();
        setupGoogleSignIn();
        setupFacebookLogin();
        setupAuthListener();
        if (session.getUserHash() != null) {
            boolean favorites = false;

            // open the favorites screen if the intent asks for it
            Intent i = getIntent();
            if (i != null) {
                String whereTo = i.getStringExtra("fragment_to_show");
                if (whereTo != null && whereTo.equals("favorites")) {
                    showFragmentOnUiThread(FavoriteFragment.class, "FavoriteFragment");
                    favorites = true;
                }
            }

            if (!favorites) {
                showFragmentOnUiThread(ProfileFragment.class, "ProfileFragment");
            }
        } else {
            showFragmentOnUiThread(RegisterFragment.class, "RegisterFragment");
        }
    }

    protected void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.mipmap.actionbar_logo);
        toolbar.setTitle("");
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                intent.putExtra("NotificationIntent", R.id.nav_onair);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
            }
        });
        Z(toolbar);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back);
        if (drawable != null) {
            drawable.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        }
        if (R() != null) R().p(drawable);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().findItem(R.id.nav_contest).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_hitduel).setVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.a(requestCode, resultCode, data);
        if (requestCode == 19002) {
            v4.a_2 googleSignIn = s4.a_2.b;
            v4.b_2 result = googleSignIn.b(data);
            if (result.b()) {
                showProgressDialog(progressAuthenticateExternal);
                signInWithGoogle(result.a());
            } else {
                firebaseAuth.i();
                if (googleApiClient.n()) {
                    googleSignIn.c(googleApiClient);
                }
                showDialog(ExternalAuthenticationFailedDialogFragment.class);
            }
        }
    }

    public enum RegisterState {
        BASE, GOOGLE, REGISTRATION, EXISTING, PROFILE, ANNUNCIATOR_REGISTRATION
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (authStateListener != null) {
            firebaseAuth.f(authStateListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        addAuthListener();
    }

    @Override
    public void l(z4.a_2 connectionResult) {
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    /////////////////////////////////
    //////////////////////////////////
    //      authentication          //
    /////////////////////////////////
    ////////////////////////////////
    private void setupFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.a();
        LoginManager.e().o(facebookCallbackManager, new com.facebook.FacebookCallback<d2.b_2>() {

            @Override
            public void b(d2.b_2 loginResult) {
                signInWithFacebook(loginResult.a());
            }

            @Override
            public void a() {
                // nothing to do
            }

            @Override
            public void c(com.facebook.FacebookException error) {
                Log.e(getClass().getSimpleName(), "Facebook login error", error);
            }
        });
    }

    private void signInWithFacebook(com.facebook.AccessToken token) {
        com.google.firebase.auth.AuthCredential credential = FacebookAuthProvider.a(token.q());
        firebaseAuth.h(credential)
                .b(this, new h6.d_2<Object>() {
                    @Override
                    public void a(i_2<Object> task) {
                        if (!task.q()) {
                            Toast.makeText(RegisterActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        scheduleProgressDismiss();
                    }
                });
    }

    private void setupGoogleSignIn() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.x)
                .d(getString(R.string.default_web_client_id))
                .b()
                .a();

        googleApiClient = new GoogleApiClient
                .Builder(this)
                .h(this, this)
                .b(s4.a_2.a, signInOptions)
                .e();
    }

    private void signInWithGoogle(GoogleSignInAccount acct) {
        com.google.firebase.auth.AuthCredential credential = GoogleAuthProvider.a(acct.I0(), null);
        firebaseAuth.h(credential)
                .b(this, new h6.d_2<Object>() {
                    @Override
                    public void a(i_2<Object> task) {
                        if (!task.q()) {
                            Toast.makeText(RegisterActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        scheduleProgressDismiss();
                    }
                });
    }

    private void setupAuthListener() {
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void a(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.d();
                if (user != null) {
                    scheduleProgressDismiss();
                    eventBus.m(new UserRegistrationEvent(new User(user)));
                    RegisterActivity.this.firebaseAuth.i();
                    if (googleApiClient.n()) {
                        s4.a_2.b.c(googleApiClient);
                    }
                    LoginManager.e().k();
                } else {
                    scheduleProgressDismiss();
                }
            }
        };
    }

    public void addAuthListener() {
        if (authStateListener != null) {
            firebaseAuth.f(authStateListener);
        }
        firebaseAuth.a(authStateListener);
    }

    /////////////////////////////////
    //////////////////////////////////
    //          event bus           //
    /////////////////////////////////
    ////////////////////////////////

    @Subscribe
    public void on(NetworkFailure event) {
        scheduleProgressDismiss();
        showDialog(GeneralNetworkFailureDialogFragment.class);
    }

    @Subscribe
    public void on(ContestSuccess event) {
        scheduleProgressDismiss();
        setVerificationCode(event.getResponse().getCode());
        setEmail(event.getResponse().getEmail());
        setPhone(event.getResponse().getPhone());
        setEmailVerification(event.getResponse().isEmail());
        try {

            VerifyCodeFragment fragment = VerifyCodeFragment.class.newInstance();
            fragment.setEmailVerification(event.getResponse().isEmail());
            showDetailFragment(fragment);
        } catch (Exception e) {
            FirebaseCrashlytics.a().d(e);
        }
    }

    @Subscribe
    public void on(ContestFailure event) {
        cancelProgressDismiss();
        Class dialog = !user.isAnnunciator() ? AnnunciatorRegistrationFailureDialogFragment.class : ProfileUpdateFailureDialogFragment.class;
        showDialog(dialog);
    }

    @Subscribe
    public void on(ContentRefreshedEvent event) {
        userRepository.loadProfile(event.getUser().getUserHash());
        cancelProgressDismiss();
        Class dialog;
        boolean isAnnunciator = user.isAnnunciator();

        onBackPressed();

        if (!isAnnunciator) {
            onBackPressed();
            dialog = AnnunciatorRegistrationSuccessDialogFragment.class;
        } else {
            dialog = ProfileUpdateSuccessDialogFragment.class;
        }
        showDialog(dialog);
    }

    @Subscribe
    public void on(AuthenticationFailure event) {
        cancelProgressDismiss();
        showDialog(AuthenticationFailedDialogFragment.class);
    }

    @Subscribe
    public void on(RegistrationSuccess event) {
        scheduleProgressDismiss();
        completeLogin(event.getResponse().getUserHash());
    }

    @Subscribe
    public void on(ServerError event) {
        scheduleProgressDismiss();
        showDialog(GeneralNetworkFailureDialogFragment.class);
    }

    @Subscribe
    public void on(RegisterUserSuccess event) {
        scheduleProgressDismiss();
        completeLogin(event.getResponse().getUserHash());
    }

    @Subscribe
    public void on(ConnectionError event) {
        scheduleProgressDismiss();
        showDialog(GeneralNetworkFailureDialogFragment.class);
    }

    @Subscribe
    public void on(UserExistsSuccess event) {
        scheduleProgressDismiss();
        switch (state) {
            case GOOGLE:
                if (event.getResponse().exists()) {
                    userRepository.authenticateByEmail(event.getUser().getEmail());
                    break;
                }
            case REGISTRATION:
                handleNewUser(event);
                break;
            case EXISTING:
                handleExistingUser(event);
                break;
            case ANNUNCIATOR_REGISTRATION:
                if (event.getResponse().exists()) {
                    showDialog(PhoneExistsFailureDialogFragment.class);
                } else {
                    showProgressDialog(progressAnnunciatorRegistration);
                    userRepository.requestActivationCodeByPhone(event.getUser().getPhone());
                }
                break;
        }
    }

    @Override
    @Subscribe
    public void on(CloseRegistrationEvent event) {
        finish();
    }

    private void completeLogin(String hash) {
        eventBus.s(CloseRegistrationEvent.class);
        session.setUserHash(hash);
        userRepository.loadProfile(hash);
        cancelProgressDismiss();
        showDialog(RegisterSuccessDialogFragment.class);
    }

    private void handleExistingUser(UserExistsSuccess event) {
        if (event.getResponse().exists()) {
            showProgressDialog(progressGetCode);
            if (event.getUser().getEmail() != null) {
                userRepository.requestActivationCodeByEmail(event.getUser().getEmail());
            } else {
                userRepository.requestActivationCodeByPhone(event.getUser().getPhone());
            }
        } else {
            showDialog(UserNotExistingDialogFragment.class);
        }
    }

    private void handleNewUser(UserExistsSuccess event) {
        if (event.getResponse().exists()) {
            // user already exists, but we're trying to register again -> prompt user to login
            cancelProgressDismiss();
            showDialog(UserExistsDialogFragment.class);

            AuthenticateExistingFragment authExisting = new AuthenticateExistingFragment();
            authExisting.setPrefilledEmail(event.getUser().getEmail());
            showDetailFragment(authExisting);
            setState(RegisterActivity.RegisterState.EXISTING);
        } else {
            // user is not yet registered
            if (event.getUser().hasGoogleOrigin()) {
                showProgressDialog(progressRegister);
                userRepository.registerUser(event.getUser());
            } else {
                showProgressDialog(progressGetCode);
                userRepository.requestActivationCodeByEmail(event.getUser().getEmail());
            }
        }
    }

    @Subscribe
    public void on(UserRegistrationEvent event) {
        showProgressDialog(progressUserExists);
        setUser(event.getUser());
        switch (event.getType()) {
            case EMAIL:
                userRepository.checkUserExistsByEmail(event.getUser());
                break;
            case PHONE:
                userRepository.checkUserExistsByPhone(event.getUser());
                break;
        }
    }

    @Subscribe
    public void on(CodeVerifiedEvent event) {
        switch (state) {
            case REGISTRATION:
                showProgressDialog(progressRegister);
                userRepository.registerUser(user);
                break;
            case EXISTING:
                showProgressDialog(progressAuthenticate);
                if (isEmailVerification()) {
                    userRepository.authenticateByEmail(email);
                } else userRepository.authenticateByPhone(phone);
                break;
            case ANNUNCIATOR_REGISTRATION:
                showProgressDialog(progressUpdatingUser);
                userRepository.updateProfile(user);
                break;
        }
    }

    @Subscribe
    public void on(WrongCodeEvent event) {
        cancelProgressDismiss();
        showDialog(WrongCodeDialogFragment.class);
    }

    private void setVerificationCode(String newCode) {
        this.verificationCode = newCode;
    }

    private void setEmailVerification(boolean isEmailVerification) {
        this.isEmailVerification = isEmailVerification;
    }

    private void setPhone(String phone) {
        this.phone = phone;
    }

    private void setEmail(String email) {
        this.email = email;
    }

    public void setState(RegisterState state) {
        this.state = state;
    }
}
