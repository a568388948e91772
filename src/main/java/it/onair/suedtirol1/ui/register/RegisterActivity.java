/*
 * Hosts the registration and login flow and picks the first screen at startup: profile or
 * favorites if a user hash is stored, otherwise the register screen. It runs Google and Facebook
 * sign-in through Firebase and reacts to account replies that arrive as event-bus events. A
 * Firebase auth listener turns a signed-in Firebase user into a UserRegistrationEvent and then
 * signs out of every provider at once. That event starts an existence check, whose reply leads to
 * registration, an activation code request or authentication. The RegisterState set by the
 * fragments decides which of these paths a reply takes. Fields such as user, email, phone and
 * verification code carry data between the asynchronous steps.
 */
package it.onair.suedtirol1.ui.register;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.account.ActivationCodeFailure;
import app.account.ActivationCodeSuccess;
import app.account.AuthenticateFailure;
import app.account.AuthenticateSuccess;
import app.account.ProfileUpdateFailure;
import app.account.ProfileUpdateSuccess;
import app.account.RegisterUserFailure;
import app.account.RegisterUserSuccess;
import app.account.UserExistsFailure;
import app.account.UserExistsSuccess;

import butterknife.BindString;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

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

import app.event.LogoutEvent;
import app.event.UserRegistrationEvent;
import app.event.VerifyCodeFailedEvent;
import app.event.VerifyCodeSuccessEvent;

/**
 * Implements OnConnectionFailedListener because setupGoogleSignIn passes this activity to
 * enableAutoManage as the failure listener.
 */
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
    /**
     * Both are injected in onCreate and must not be used before that call.
     */
    protected AppPreferences session;
    protected RequestSender userRepository;
    private GoogleApiClient googleApiClient;
    private CallbackManager facebookCallbackManager;
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;
    /**
     * The verification code, email, phone and isEmailVerification are all taken from an
     * ActivationCodeSuccess reply. In EXISTING state they choose how the user is authenticated
     * once the code is verified.
     */
    private String verificationCode;
    private String email;
    private String phone;
    private boolean isEmailVerification = true;
    /**
     * Set from each UserRegistrationEvent. The profile-update handlers dereference it, so it must
     * be set before their replies arrive.
     */
    private User user;
    /**
     * Starts as BASE, which none of the state switches handle, so replies that depend on state are
     * ignored until a fragment calls setState.
     */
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

    // Not getUser(): Android's ContextWrapper.getUser() (API 30) returns a UserHandle.
    public User getAccountUser() {
        return user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getAppComponent().injectRegisterActivity(this);
        setContentView(R.layout.register_activity);
        setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The Firebase instance and Google client are created before anything that uses them. The
        // auth listener is only built here; onResume registers it.
        firebaseAuth = FirebaseAuth.getInstance();
        setupGoogleSignIn();
        setupFacebookLogin();
        setupAuthListener();
        // A stored user hash marks a logged-in user. For example, the extra fragment_to_show equal
        // to favorites opens FavoriteFragment, while any other value or no extra opens
        // ProfileFragment.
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.mipmap.actionbar_logo);
        toolbar.setTitle("");
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar closes this screen and opens MainActivity with the on-air
                // navigation item requested, using a fade transition.
                finish();
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                intent.putExtra("NotificationIntent", R.id.nav_onair);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
            }
        });
        setSupportActionBar(toolbar);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back);
        if (drawable != null) {
            // Tints the back arrow with the primary dark color before it is set as the up
            // indicator.
            drawable.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        }
        if (getSupportActionBar() != null) getSupportActionBar().setHomeAsUpIndicator(drawable);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The contest and hit-duel entries are hidden from this activity's navigation drawer.
        navigationView.getMenu().findItem(R.id.nav_contest).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_hitduel).setVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the Facebook callback manager so that its registered callback
        // can fire. Only request code 19002, the one RegisterFragment uses to start Google
        // sign-in, is read as a Google result.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19002) {
            GoogleSignInApi googleSignIn = Auth.GoogleSignInApi;
            GoogleSignInResult result = googleSignIn.getSignInResultFromIntent(data);
            // On success the account's ID token is exchanged with Firebase. On failure both the
            // Firebase and the Google sessions are signed out before the error dialog is shown.
            if (result.isSuccess()) {
                showProgressDialog(progressAuthenticateExternal);
                signInWithGoogle(result.getSignInAccount());
            } else {
                firebaseAuth.signOut();
                if (googleApiClient.isConnected()) {
                    googleSignIn.signOut(googleApiClient);
                }
                showDialog(ExternalAuthenticationFailedDialogFragment.class);
            }
        }
    }

    public enum RegisterState {
        /**
         * GOOGLE is set by RegisterFragment for both Google and Facebook logins.
         */
        BASE, GOOGLE, REGISTRATION, EXISTING, PROFILE, ANNUNCIATOR_REGISTRATION
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed while paused and added again in onResume, so auth changes are
        // handled only while the activity is in the foreground.
        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        addAuthListener();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A Play Services connection failure only shows a toast. Google sign-in is not retried
        // here.
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    /////////////////////////////////
    //////////////////////////////////
    //      authentication          //
    /////////////////////////////////
    ////////////////////////////////
    private void setupFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create();
        // A successful Facebook login passes its access token to Firebase. A cancel does nothing,
        // and an error is only logged.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new com.facebook.FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                signInWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // nothing to do
            }

            @Override
            public void onError(com.facebook.FacebookException error) {
                Log.e(getClass().getSimpleName(), "Facebook login error", error);
            }
        });
    }

    private void signInWithFacebook(com.facebook.AccessToken token) {
        com.google.firebase.auth.AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        // The real follow-up happens in the auth state listener once Firebase has a user. This
        // handler only reports failure and schedules the progress dismissal. Passing the activity
        // scopes the listener to the activity's lifecycle.
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Toast.makeText(RegisterActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        scheduleProgressDismiss();
                    }
                });
    }

    private void setupGoogleSignIn() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleApiClient = new GoogleApiClient
                .Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
    }

    private void signInWithGoogle(GoogleSignInAccount acct) {
        // Only the ID token is passed; the access token argument is null.
        com.google.firebase.auth.AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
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
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                // When Firebase reports a user, it is converted into an app User and posted as a
                // registration event. The Firebase, Google and Facebook sessions are then all
                // signed out. That sign-out calls the listener again with no user, which only
                // schedules a progress dismissal.
                if (user != null) {
                    scheduleProgressDismiss();
                    eventBus.post(new UserRegistrationEvent(new User(user)));
                    RegisterActivity.this.firebaseAuth.signOut();
                    if (googleApiClient.isConnected()) {
                        Auth.GoogleSignInApi.signOut(googleApiClient);
                    }
                    LoginManager.getInstance().logOut();
                } else {
                    scheduleProgressDismiss();
                }
            }
        };
    }

    public void addAuthListener() {
        if (authStateListener != null) {
            // Removing the listener first stops onResume and the login buttons, which both call
            // this, from registering it twice.
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    /////////////////////////////////
    //////////////////////////////////
    //          event bus           //
    /////////////////////////////////
    ////////////////////////////////

    @Subscribe
    public void on(ActivationCodeFailure event) {
        scheduleProgressDismiss();
        showDialog(GeneralNetworkFailureDialogFragment.class);
    }

    @Subscribe
    public void on(ActivationCodeSuccess event) {
        scheduleProgressDismiss();
        // These values are kept for the verify-code screen, which reads them through the getters,
        // and for the later VerifyCodeSuccessEvent.
        setVerificationCode(event.getResponse().getCode());
        setEmail(event.getResponse().getEmail());
        setPhone(event.getResponse().getPhone());
        setEmailVerification(event.getResponse().isEmail());
        try {

            // If creating the fragment by reflection fails, the exception is recorded to
            // Crashlytics and no screen is shown.
            VerifyCodeFragment fragment = VerifyCodeFragment.class.newInstance();
            fragment.setEmailVerification(event.getResponse().isEmail());
            showDetailFragment(fragment);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Subscribe
    public void on(ProfileUpdateFailure event) {
        cancelProgressDismiss();
        // A user who is not yet an annunciator was attempting annunciator registration, so the
        // registration failure dialog is chosen; otherwise it is the profile update failure
        // dialog.
        Class dialog = !user.isAnnunciator() ? AnnunciatorRegistrationFailureDialogFragment.class : ProfileUpdateFailureDialogFragment.class;
        showDialog(dialog);
    }

    @Subscribe
    public void on(ProfileUpdateSuccess event) {
        // Reloads the profile using the hash from the update reply.
        userRepository.loadProfile(event.getUser().getUserHash());
        cancelProgressDismiss();
        Class dialog;
        // The flag is read from the locally held user, which still has its state from before the
        // update. A new annunciator registration pops a second screen and shows the registration
        // success dialog.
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
    public void on(AuthenticateFailure event) {
        cancelProgressDismiss();
        showDialog(AuthenticationFailedDialogFragment.class);
    }

    @Subscribe
    public void on(AuthenticateSuccess event) {
        // A successful login stores the returned hash through completeLogin.
        scheduleProgressDismiss();
        completeLogin(event.getResponse().getUserHash());
    }

    @Subscribe
    public void on(UserExistsFailure event) {
        scheduleProgressDismiss();
        showDialog(GeneralNetworkFailureDialogFragment.class);
    }

    @Subscribe
    public void on(RegisterUserSuccess event) {
        scheduleProgressDismiss();
        completeLogin(event.getResponse().getUserHash());
    }

    @Subscribe
    public void on(RegisterUserFailure event) {
        scheduleProgressDismiss();
        showDialog(GeneralNetworkFailureDialogFragment.class);
    }

    @Subscribe
    public void on(UserExistsSuccess event) {
        scheduleProgressDismiss();
        // In GOOGLE state an existing account is authenticated by email directly, with no code. If
        // there is no account, the missing break falls through to REGISTRATION, so a Google-origin
        // user is registered at once. BASE and PROFILE are not handled.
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
                // A phone number that is already taken shows an error. Otherwise an activation
                // code is sent to that phone.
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
    public void on(LogoutEvent event) {
        // A logout event closes this screen.
        finish();
    }

    private void completeLogin(String hash) {
        // Removing the sticky LogoutEvent keeps a logout posted earlier from being delivered again
        // to subscribers that register later. Afterwards the hash is stored, the profile is loaded
        // and the success dialog is shown.
        eventBus.removeStickyEvent(LogoutEvent.class);
        session.setUserHash(hash);
        userRepository.loadProfile(hash);
        cancelProgressDismiss();
        showDialog(RegisterSuccessDialogFragment.class);
    }

    private void handleExistingUser(UserExistsSuccess event) {
        if (event.getResponse().exists()) {
            showProgressDialog(progressGetCode);
            // The code goes by email when the user has an email address, otherwise by phone. An
            // unknown user only gets a dialog.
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
            // The user is sent to the login screen with the email prefilled. Switching state to
            // EXISTING makes the next check and the code verification follow the login path.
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
        // Only the EMAIL and PHONE types start an existence check.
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
    public void on(VerifyCodeSuccessEvent event) {
        // After a correct code, REGISTRATION registers the stored user. EXISTING authenticates by
        // whichever channel the code was sent to, using the email or phone saved from
        // ActivationCodeSuccess. ANNUNCIATOR_REGISTRATION saves the updated profile. Other states
        // do nothing.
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
    public void on(VerifyCodeFailedEvent event) {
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

    /**
     * The fragments call this before they start a flow, because the event handlers branch on this
     * value.
     */
    public void setState(RegisterState state) {
        this.state = state;
    }
}
