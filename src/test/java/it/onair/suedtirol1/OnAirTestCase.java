package it.onair.suedtirol1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.RequestSender;

import app.account.RegisterUserSuccess;
import app.content.CacheHitEvent;

import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.MainActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
        screen = launch();
        main = screen.get();
        bus = ReflectionHelpers.getField(main, "eventBus");
        return main;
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

    /** Counts the results of one type that the app's bus delivers, a cache hit re-announcing one included. */
    public static class Loads {
        final AtomicInteger count = new AtomicInteger();
        private final Class<?> type;

        Loads(Class<?> type) {
            this.type = type;
        }

        @Subscribe
        public void on(Object event) {
            if (type.isInstance(event instanceof CacheHitEvent ? ((CacheHitEvent) event).getCachedEvent() : event)) {
                count.incrementAndGet();
            }
        }
    }

    /** Lets the device's clock run on by the given time. */
    protected static void pass(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 500) {
            waitFor("the clock", () -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        waitFor("the clock", () -> true);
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
