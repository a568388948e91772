package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.account.RegisterUserSuccess;

import it.onair.suedtirol1.AppTestCase;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.register.RegisterActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The forms (contest, survey, notices) as a user reaches them from the app's start, with the steps
 * they share: a login, taps that let the debounced click listeners settle, dialogs, pictures.
 */
public abstract class FormsTestCase extends AppTestCase {

    /**
     * The app started with a logged-in user. The user registers through the app's own request, and
     * the login is stored as the registration screen stores it (RegisterActivity.completeLogin);
     * the guest session is closed and the app started again, which loads the profile at its start.
     */
    protected static MainActivity startLoggedIn(String email, String phone) {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> guest = launch();
        guest.get().api.registerUser(new User("Anna", "Huber", email, phone));
        String hash = waitFor("the registration", () -> {
            RegisterUserSuccess done = guest.get().eventBus.getStickyEvent(RegisterUserSuccess.class);
            return done == null ? null : done.getResponse().getUserHash();
        });
        guest.get().settings.setUserHash(hash);
        session = guest;
        return restartApp();
    }

    /** The main screen of the running app, which restartApp closes. */
    protected static ActivityController<MainActivity> session;

    /**
     * The user leaves the app and starts it again from the launcher, in a new process: what the app
     * keeps in memory (the sticky results on its event bus) is gone, its stored login is not.
     */
    protected static MainActivity restartApp() {
        session.pause().stop().destroy();
        session.get().eventBus.removeAllStickyEvents();
        session = launch();
        return session.get();
    }

    /** The drawer item opened as the user would pick it; gives the screen once it is shown. */
    protected static <T extends Fragment> T open(MainActivity main, int item, Class<T> screen) {
        main.navigateToItem(item);
        return shown(main, screen);
    }

    protected static <T extends Fragment> T shown(MainActivity main, Class<T> screen) {
        return waitFor(screen.getSimpleName(), () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == screen && f.isVisible()) {
                    return screen.cast(f);
                }
            }
            return null;
        });
    }

    /** Taps the view; the app draws its next frame. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** The app's last result of that kind, kept on its event bus (null before the first). */
    protected static <T> T lastPosted(MainActivity main, Class<T> type) {
        return main.eventBus.getStickyEvent(type);
    }

    /** The app's results of its requests (events of these classes), in the order the app posts them. */
    protected static List<Object> watch(MainActivity main, Class<?>... types) {
        Posted posted = new Posted(List.of(types));
        main.eventBus.register(posted);
        return posted.events;
    }

    public static final class Posted {
        private final List<Class<?>> types;
        final List<Object> events = new CopyOnWriteArrayList<>();

        Posted(List<Class<?>> types) {
            this.types = types;
        }

        @Subscribe
        public void on(Object event) {
            if (types.contains(event.getClass())) {
                events.add(event);
            }
        }
    }

    /** The intent the screen started for a result with that action (other starts are passed over). */
    protected static Intent startedForResult(MainActivity main, String action) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        throw new AssertionError("nothing started for " + action);
    }

    /** The dialog of that class, once the activity shows it. */
    protected static AlertDialog dialog(MainActivity main, Class<? extends DialogFragment> type) {
        return waitFor(type.getSimpleName(), () -> {
            DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(type.getName());
            Dialog d = f == null ? null : f.getDialog();
            return d != null && d.isShowing() ? (AlertDialog) d : null;
        });
    }

    /** A guest picks the drawer item: the dialog asks for a registration, and leads to it. */
    protected static void assertRegistrationAsked(MainActivity guest, int item, Class<? extends DialogFragment> type) {
        guest.navigateToItem(item);
        press(dialog(guest, type), DialogInterface.BUTTON_POSITIVE);
        assertEquals(RegisterActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A photo as the gallery app hands it out: a content Uri whose provider serves a PNG of w x h.
     */
    protected static Uri galleryPhoto(String name, int w, int h) throws Exception {
        byte[] png = png(w, h);
        Uri uri = Uri.parse("content://org.example.gallery/image/" + name);
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /** What the camera app does with ACTION_IMAGE_CAPTURE: writes the photo to the given output. */
    protected static void takePhoto(MainActivity main, Intent capture) throws Exception {
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = app().getContentResolver().openOutputStream(output)) {
            out.write(png(40, 30));
        }
        shadowOf(main).receiveResult(capture, android.app.Activity.RESULT_OK, null);
    }

    protected static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
