package it.onair.suedtirol1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.RequestSender;

import app.account.RegisterUserSuccess;
import app.settings.AppPreferences;

import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.SplashActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app from its start, with the device's clock running (waitFor moves it on), so players, loops
 * and animations go on.
 */
abstract class OnAirTestCase extends AppTestCase {

    protected ActivityController<MainActivity> screen;
    protected MainActivity main;
    protected EventBus bus;

    /** Starts the app as startApp does, keeping the main screen's controller. */
    protected MainActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitFor("the main screen", () -> shadowOf(app()).getNextStartedActivity());
        screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = screen.get();
        bus = ReflectionHelpers.getField(main, "eventBus");
        return main;
    }

    protected AppPreferences preferences() {
        return ReflectionHelpers.getField(main, "session2");
    }

    /** Registers a user on the API through the app's own request, and logs in as the app does. */
    protected String logIn() {
        RequestSender api = ReflectionHelpers.getField(main, "api");
        api.registerUser(new User("Anna", "Pichler", "anna.pichler@example.org", "+393331234567"));
        String hash = waitFor("the registration", () -> {
            RegisterUserSuccess registered = bus.getStickyEvent(RegisterUserSuccess.class);
            return registered == null ? null : registered.getResponse().getUserHash();
        });
        preferences().setUserHash(hash);
        return hash;
    }

    /** Lets the device's clock run on by the given time. */
    protected static void pass(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 500) {
            waitFor("the clock", () -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        waitFor("the clock", () -> true);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some shown TextView under root has the given text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
