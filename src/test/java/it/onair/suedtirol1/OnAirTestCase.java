package it.onair.suedtirol1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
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
import java.util.Map;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app from its start, with the device's clock running: each round of await moves the clock on
 * by 10 ms, so players, loops and animations go on, and a service the app stops is destroyed as
 * Android does it (the harness's Device runs started services only).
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
        String hash = await("the registration", () -> {
            RegisterUserSuccess registered = bus.getStickyEvent(RegisterUserSuccess.class);
            return registered == null ? null : registered.getResponse().getUserHash();
        });
        preferences().setUserHash(hash);
        return hash;
    }

    protected static <T> T await(String what, Supplier<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            destroyStoppedServices();
            Device.runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** Lets the device's clock run on by the given time. */
    protected static void pass(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 500) {
            await("the clock", () -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        await("the clock", () -> true);
    }

    private static Map<String, ServiceController<? extends Service>> services() {
        return ReflectionHelpers.getStaticField(Device.class, "services");
    }

    private static void destroyStoppedServices() {
        Intent stopped;
        while ((stopped = shadowOf(app()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services().remove(stopped.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
    }

    /** The running instance of a service, or null. */
    @SuppressWarnings("unchecked")
    protected static <S extends Service> S running(Class<S> service) {
        ServiceController<? extends Service> controller = services().get(service.getName());
        return controller == null ? null : (S) controller.get();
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
