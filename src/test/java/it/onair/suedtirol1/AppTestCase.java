package it.onair.suedtirol1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import apistub.ApiStubServer;

import app.settings.AppPreferences;

import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.SplashActivity;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Supplier;

import javax.inject.Provider;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the app under Robolectric against the API stand-in (stubs/server), which is started on the
 * address and with the credentials that the app's resources name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceJobScheduler.class, PacedAudioTrack.class, ShadowCropperTextureSize.class,
        PlayServices.Availability.class, PlayServices.AvailabilityFull.class, PlayServices.BlockingConnect.class},
        instrumentedPackages = "com.canhub.cropper.BitmapUtils")
public abstract class AppTestCase {

    protected static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStubServer.start(URI.create(string("api_url")).getPort(), string("api_username"),
                string("api_password"), string("app_identifier"), Path.of("stubs/server/data"));
    }

    @After
    public void stopServices() {
        Device.reset();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A string of the app's src/main/res/values/strings.xml, read before the app exists. */
    static String string(String name) throws Exception {
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/strings.xml")).getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element string = (Element) strings.item(i);
            if (string.getAttribute("name").equals(name)) {
                return string.getTextContent();
            }
        }
        throw new IllegalArgumentException(name);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's settings, as the app's component makes them over the default shared preferences. */
    protected static AppPreferences preferences() {
        return new AppPreferences(PreferenceManager.getDefaultSharedPreferences(app()), app());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses a dialog button; the dialog calls its listener through a message to the main looper. */
    protected static void press(Dialog dialog, int button) {
        (dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's requests are answered: its HTTP client has none left, and their answers are handled. */
    @SuppressWarnings("unchecked")
    protected static void waitForAnswers() {
        OkHttpClient client = ((Provider<OkHttpClient>) ReflectionHelpers.getField(
                ((MainApplication) app()).getAppComponent(), "httpClient")).get();
        waitFor("the app's requests to be answered",
                () -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits as waitFor does, with the device's clock running faster, for what goes by it (players, image batches). */
    protected static <T> T whileTimePasses(String what, Supplier<T> condition) {
        return waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.get();
        });
    }

    /**
     * Lets the device run (its clock going on with the real one: main looper, started services and
     * queued work) until the supplier gives a value other than null or false.
     */
    protected static <T> T waitFor(String what, Supplier<T> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Device.runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** Starts the launcher as Android would and follows it to the main screen. */
    protected static MainActivity startApp() {
        return launch().get();
    }

    /** What startApp does, keeping the controller of the main screen for its lifecycle steps. */
    protected static ActivityController<MainActivity> launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = waitFor("the splash screen to open the main screen", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** The main looper's pending tasks that code of that class posted. */
    protected static int posted(Class<?> owner) {
        int count = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            count += m.getCallback() != null && m.getCallback().getClass().getName().startsWith(owner.getName() + "$") ? 1 : 0;
        }
        return count;
    }
}
