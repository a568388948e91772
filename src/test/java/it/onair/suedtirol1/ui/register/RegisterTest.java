/*
 * Robolectric tests that drive the account screens of the app end to end through the
 * AccountTestCase helpers: registration by e-mail, the form's field checks, a known address, login
 * to an existing account, a failed verification while offline, and Google and Facebook sign-in
 * answered with hand-built activity results. Each test opens the account screen from the toolbar,
 * taps and types into the shown fragments, dismisses the dialogs that appear, and returns to the
 * main screen to check the drawer header. Tests that need an existing user call loggedOutUser,
 * whose numbered e-mail keeps users apart within one run.
 */
package it.onair.suedtirol1.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingFragment;
import it.onair.suedtirol1.ui.register.existing.UserNotExistingDialogFragment;
import it.onair.suedtirol1.ui.register.registration.RegistrationFragment;
import it.onair.suedtirol1.ui.register.registration.UserExistsDialogFragment;
import it.onair.suedtirol1.ui.register.verifycode.AuthenticationFailedDialogFragment;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodeFragment;
import it.onair.suedtirol1.ui.register.verifycode.WrongCodeDialogFragment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AccountTestCase {

    /**
     * Every helper that moves the main screen's lifecycle needs mainController, so start must run
     * before any test body.
     */
    @Before
    public void startTheApp() {
        start();
    }

    private TextView headerName() {
        // Looked up again on each call, so a waitFor condition always reads the header's current
        // state.
        return main.findViewById(R.id.nav_view).findViewById(R.id.nav_profile_info);
    }

    private void assertLoggedInAs(String name) {
        // The header only passes once it is visible with exactly this name; the hidden
        // unregistered image is then checked a single time.
        waitFor("the drawer header to show " + name,
                () -> headerName().getVisibility() == View.VISIBLE && name.equals(headerName().getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).findViewById(R.id.nav_unregistered_image).getVisibility());
    }

    @Test
    public void newAccountByEmail() {
        openAccount();
        tap(view(RegisterFragment.class, R.id.register_agb_confirm));
        tap(view(RegisterFragment.class, R.id.new_registration));
        type(RegistrationFragment.class, R.id.first_name, "Anna");
        type(RegistrationFragment.class, R.id.last_name, "Huber");
        type(RegistrationFragment.class, R.id.email, "anna.huber@example.org");
        tap(view(RegistrationFragment.class, R.id.register_button));

        assertEquals(View.VISIBLE, view(VerifyCodeFragment.class, R.id.verify_code_email_info).getVisibility());
        // A wrong code must first bring up WrongCodeDialogFragment; dismissing it leaves the
        // verify screen ready for the real code.
        type(VerifyCodeFragment.class, R.id.code, "wrong");
        tap(view(VerifyCodeFragment.class, R.id.verify_code));
        press(dialog(WrongCodeDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        verifyCode();

        press(dialog(RegisterSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        backToMain();
        assertLoggedInAs("Anna Huber");
        // Logged in shows as the profile icon tinted with colorPrimaryDark in SRC_ATOP mode,
        // compared with a filter built the same way.
        PorterDuffColorFilter loggedIn = new PorterDuffColorFilter(main.getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        waitFor("the logged-in icon", () -> loggedIn.equals(profileItem().getIcon().getColorFilter()));
    }

    @Test
    public void registrationFormRejectsEmptyAndMalformedFields() {
        openAccount();
        tap(view(RegisterFragment.class, R.id.register_agb_confirm));
        tap(view(RegisterFragment.class, R.id.new_registration));
        // With every field empty, first name and e-mail must carry errors that begin with the
        // required text; startsWith allows more text after it.
        tap(view(RegistrationFragment.class, R.id.register_button));
        String required = app().getString(R.string.field_is_required);
        assertTrue(error(view(RegistrationFragment.class, R.id.first_name)).toString().startsWith(required));
        assertTrue(error(view(RegistrationFragment.class, R.id.email)).toString().startsWith(required));

        // A one-letter first name fails the first-name rule and an address without "@" fails the
        // e-mail rule, while the valid last name gets no error.
        type(RegistrationFragment.class, R.id.first_name, "A");
        type(RegistrationFragment.class, R.id.last_name, "Huber");
        type(RegistrationFragment.class, R.id.email, "anna.example.org");
        tap(view(RegistrationFragment.class, R.id.register_button));
        assertEquals(app().getString(R.string.field_has_to_be_first_name), error(view(RegistrationFragment.class, R.id.first_name)).toString());
        assertEquals(app().getString(R.string.field_has_to_be_email), error(view(RegistrationFragment.class, R.id.email)).toString());
        assertEquals(null, error(view(RegistrationFragment.class, R.id.last_name)));
        // No verification code means the form never sent a request.
        assertEquals(null, account.getVerificationCode());
    }

    @Test
    public void registeringAKnownEmailShowsUserExistsAndOffersLogin() {
        // The stub server now knows this address, and nobody is logged in.
        String email = loggedOutUser("Anna", "Huber");

        openAccount();
        tap(view(RegisterFragment.class, R.id.register_agb_confirm));
        tap(view(RegisterFragment.class, R.id.new_registration));
        type(RegistrationFragment.class, R.id.first_name, "Anna");
        type(RegistrationFragment.class, R.id.last_name, "Huber");
        type(RegistrationFragment.class, R.id.email, email);
        tap(view(RegistrationFragment.class, R.id.register_button));
        // Confirming the dialog must lead to the login screen with the typed address carried over.
        press(dialog(UserExistsDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        assertEquals(email, ((EditText) view(AuthenticateExistingFragment.class, R.id.email)).getText().toString());
    }

    @Test
    public void loginToExistingAccountByEmail() {
        String email = loggedOutUser("Berta", "Kofler");

        openAccount();
        tap(view(RegisterFragment.class, R.id.login_existing));
        // An unknown address first brings up UserNotExistingDialogFragment; after it is dismissed,
        // the same screen accepts the known address.
        type(AuthenticateExistingFragment.class, R.id.email, "nobody@example.org");
        tap(view(AuthenticateExistingFragment.class, R.id.authenticate_by_email));
        press(dialog(UserNotExistingDialogFragment.class), AlertDialog.BUTTON_POSITIVE);

        type(AuthenticateExistingFragment.class, R.id.email, email);
        tap(view(AuthenticateExistingFragment.class, R.id.authenticate_by_email));
        verifyCode();
        press(dialog(RegisterSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        backToMain();
        assertLoggedInAs("Berta Kofler");
    }

    @Test
    public void failedAuthenticationShowsItsDialog() {
        String email = loggedOutUser("Berta", "Kofler");

        openAccount();
        tap(view(RegisterFragment.class, R.id.login_existing));
        type(AuthenticateExistingFragment.class, R.id.email, email);
        tap(view(AuthenticateExistingFragment.class, R.id.authenticate_by_email));
        // Waiting for the verify screen here makes the code request complete before the server is
        // stopped.
        screen(VerifyCodeFragment.class);
        // The code is entered with the server down, so verification fails; dialog lets time pass
        // while requests retry until the failure dialog shows.
        offline(() -> {
            verifyCode();
            dialog(AuthenticationFailedDialogFragment.class);
        });
    }

    /** An ID token as Google's sign-in returns it: a JWT whose claims name the user. */
    private static String jwt(String name, String email, String picture) {
        // Claims are joined as plain strings without escaping, so names and addresses must not
        // contain quotes or backslashes; a null picture leaves that claim out.
        String claims = "{\"name\":\"" + name + "\",\"email\":\"" + email + "\""
                + (picture == null ? "" : ",\"picture\":\"" + picture + "\"") + "}";
        // JWT segments are unpadded URL-safe Base64 on one line.
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        // Header and claims are encoded, and a fixed third segment completes the three-part form.
        return Base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".c2ln";
    }

    /** Taps the Google button and answers the sign-in screen it starts as Google's would. */
    private void signInWithGoogle(int resultCode, GoogleSignInAccount signedIn, Status status) {
        tap(view(RegisterFragment.class, R.id.login_google));
        ShadowActivity.IntentForResult signIn = shadowOf(account).getNextStartedActivityForResult();
        // The result can only be delivered if the button started its screen with this request
        // code.
        assertEquals(19002, signIn.requestCode);
        // The status always goes in; the account only when given, as on a cancelled sign-in there
        // is none.
        Intent data = new Intent().putExtra("googleSignInStatus", status);
        if (signedIn != null) {
            data.putExtra("googleSignInAccount", signedIn);
        }
        // Hands the result back to the account screen as the answer to the intent it started.
        shadowOf(account).receiveResult(signIn.intent, resultCode, data);
    }

    @Test
    public void googleSignIn() {
        // Kept to compare by reference later, when the avatar replaces this icon.
        Drawable defaultIcon = profileItem().getIcon();
        openAccount();
        // Play services take the sign-in client's connection: no error toast
        assertNull(ShadowToast.getLatestToast());
        tap(view(RegisterFragment.class, R.id.register_agb_confirm));
        // A cancelled sign-in must end in ExternalAuthenticationFailedDialogFragment.
        signInWithGoogle(Activity.RESULT_CANCELED, null, Status.RESULT_CANCELED);
        press(dialog(ExternalAuthenticationFailedDialogFragment.class), AlertDialog.BUTTON_POSITIVE);

        // The picture's address is on the stub server, so the avatar can load within the test.
        String picture = app().getString(R.string.api_url) + "media/gina.png?w=96";
        // The expiry of Long.MAX_VALUE / 1000 seconds still fits in a long when multiplied by 1000
        // for milliseconds.
        GoogleSignInAccount gina = GoogleSignInAccount.zaa("1", jwt("Gina Gruber", "gina@example.org", picture),
                "gina@example.org", "Gina Gruber", "Gina", "Gruber", null, Long.MAX_VALUE / 1000, "1", new HashSet<>());
        signInWithGoogle(Activity.RESULT_OK, gina, Status.RESULT_SUCCESS);
        press(dialog(RegisterSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        backToMain();
        assertLoggedInAs("Gina Gruber");
        // Loading the avatar takes clock time, so the clock runs until the icon object changes.
        whileTimePasses("the avatar in the toolbar", () -> profileItem().getIcon() != defaultIcon);
    }

    @Test
    public void facebookSignIn() {
        openAccount();
        tap(view(RegisterFragment.class, R.id.register_agb_confirm));
        tap(view(RegisterFragment.class, R.id.login_fb));
        ShadowActivity.IntentForResult login = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        // The result must carry the request the login screen was started with, so it is read back
        // from the intent.
        LoginClient.Request request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token string is a JWT naming the user, with the app's own Facebook id, the e-mail
        // and public_profile permissions, and an expiry one hour from now.
        AccessToken token = new AccessToken(jwt("Franz Fischer", "franz@example.org", null),
                app().getString(R.string.facebook_app_id), "42", Arrays.asList("email", "public_profile"),
                Collections.emptyList(), Collections.emptyList(), null, new Date(System.currentTimeMillis() + 3600000), new Date(), null);
        // A SUCCESS result wraps the token under the key the login screen reads its answer from.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result",
                new LoginClient.Result(request, LoginClient.Result.Code.SUCCESS, token, null, null));
        shadowOf(account).receiveResult(login.intent, Activity.RESULT_OK, data);
        press(dialog(RegisterSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        backToMain();
        assertLoggedInAs("Franz Fischer");
    }

    @Test
    public void externalSignInWithAKnownEmailLogsIntoThatAccount() {
        String email = loggedOutUser("Ida", "Moser");

        openAccount();
        tap(view(RegisterFragment.class, R.id.register_agb_confirm));
        // Google gives the name as "Ida G. Moser", but the header must show the registered "Ida
        // Moser", which proves the login used the existing account and did not create a new one.
        GoogleSignInAccount ida = GoogleSignInAccount.zaa("2", jwt("Ida G. Moser", email, null),
                email, "Ida G. Moser", "Ida", "Moser", null, Long.MAX_VALUE / 1000, "2", new HashSet<>());
        signInWithGoogle(Activity.RESULT_OK, ida, Status.RESULT_SUCCESS);
        press(dialog(RegisterSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        backToMain();
        assertLoggedInAs("Ida Moser");
    }
}
