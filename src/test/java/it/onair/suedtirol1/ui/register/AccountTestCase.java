package it.onair.suedtirol1.ui.register;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import apistub.ApiStubServer;

import it.onair.suedtirol1.AppTestCase;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.profile.ProfileFragment;
import it.onair.suedtirol1.ui.register.registration.RegistrationFragment;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodeFragment;

import java.net.URI;
import java.nio.file.Path;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the account screens as a user would: the main screen's toolbar profile item opens
 * RegisterActivity, which covers the main screen (paused and stopped, as Android does) until it
 * finishes.
 */
public abstract class AccountTestCase extends AppTestCase {

    private static int users;

    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;
    protected ActivityController<RegisterActivity> accountController;
    protected RegisterActivity account;

    /** Closes an account screen left open, so that nothing of it outlives the test. */
    @After
    public void closeAccount() {
        if (account != null && !account.isDestroyed()) {
            accountController.pause().stop().destroy();
        }
    }

    /** AppTestCase.startApp, keeping the main screen's controller for the lifecycle steps. */
    protected void start() {
        mainController = launch();
        main = mainController.get();
    }

    protected MenuItem profileItem() {
        return waitFor("the toolbar's profile item",
                () -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.actionbar_profile));
    }

    /** Taps the toolbar's profile item and opens the account screen it starts. */
    protected void openAccount() {
        main.onOptionsItemSelected(profileItem());
        open(shadowOf(app()).getNextStartedActivity());
    }

    protected void open(Intent intent) {
        assertTrue(intent.getComponent().getClassName().equals(RegisterActivity.class.getName()));
        mainController.pause().stop();
        accountController = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        account = accountController.get();
    }

    /** The account screen has finished: Android destroys it and brings the main screen back. */
    protected void backToMain() {
        waitFor("the account screen to finish", account::isFinishing);
        accountController.pause().stop().destroy();
        mainController.restart().start().resume();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity in front: the account screen while it is open, else the main screen. */
    protected FragmentActivity front() {
        return account != null && !account.isFinishing() ? account : main;
    }

    /** The shown screen of that class in the front activity, once its view exists. */
    protected <T extends Fragment> T screen(Class<T> type) {
        return waitFor(type.getSimpleName(), () -> {
            for (Fragment f : front().getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    return type.cast(f);
                }
            }
            return null;
        });
    }

    protected <T extends View> T view(Class<? extends Fragment> screen, int id) {
        return screen(screen).requireView().findViewById(id);
    }

    protected static void tap(View view) {
        assertTrue("enabled", view.isEnabled());
        view.performClick();
        idle();
    }

    protected void type(Class<? extends Fragment> screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    protected static CharSequence error(EditText field) {
        return field.getError();
    }

    /** The dialog of that class once it shows (the clock runs on: requests retry after delays). */
    protected Dialog dialog(Class<? extends DialogFragment> type) {
        return whileTimePasses(type.getSimpleName(), () -> {
            for (Fragment f : front().getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    return ((DialogFragment) f).getDialog();
                }
            }
            return null;
        });
    }

    protected static String newEmail() {
        return "user" + (++users) + "@example.org";
    }

    /** Enters the code the app was sent (the user reads it from the message) and verifies. */
    protected void verifyCode() {
        type(VerifyCodeFragment.class, R.id.code, waitFor("the activation code", account::getVerificationCode));
        tap(view(VerifyCodeFragment.class, R.id.verify_code));
    }

    /** Job 1's path: a new account by e-mail from the app's start to the main screen. */
    protected String registerNewUser(String firstName, String lastName) {
        String email = newEmail();
        openAccount();
        tap(view(RegisterFragment.class, R.id.register_agb_confirm));
        tap(view(RegisterFragment.class, R.id.new_registration));
        type(RegistrationFragment.class, R.id.first_name, firstName);
        type(RegistrationFragment.class, R.id.last_name, lastName);
        type(RegistrationFragment.class, R.id.email, email);
        tap(view(RegistrationFragment.class, R.id.register_button));
        verifyCode();
        press(dialog(RegisterSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        backToMain();
        return email;
    }

    /** A known user who has logged out again (job 1's path, then job 4's log out). */
    protected String loggedOutUser(String firstName, String lastName) {
        String email = registerNewUser(firstName, lastName);
        openAccount();
        logOut();
        return email;
    }

    /**
     * Taps log out on the profile screen once the app's requests are answered, as a user reading
     * the profile first would (a profile still loading would show the user again), and returns to
     * the main screen.
     */
    protected void logOut() {
        waitForAnswers();
        tap(view(ProfileFragment.class, R.id.unregister));
        backToMain();
    }

    /** The device loses the connection to the server during the action (the stand-in then restarts empty). */
    protected static void offline(Runnable action) {
        URI api = URI.create(app().getString(R.string.api_url));
        server.stop();
        try {
            action.run();
        } finally {
            server = ApiStubServer.start(api.getPort(), app().getString(R.string.api_username),
                    app().getString(R.string.api_password), app().getString(R.string.app_identifier),
                    Path.of("stubs/server/data"));
        }
    }
}
