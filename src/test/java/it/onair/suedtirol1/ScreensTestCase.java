package it.onair.suedtirol1;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import it.onair.suedtirol1.business.fcm.FcmMessagingService;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

/**
 * What the screens' tests need beyond AppTestCase: frames drawn, and push messages delivered as
 * Firebase delivers them.
 */
public abstract class ScreensTestCase extends AppTestCase {

    /** Whether the app has asked to start that service (Device runs it later). */
    protected static boolean started(Class<?> service) {
        return shadowOf(app()).getAllStartedServices().stream()
                .anyMatch(intent -> new ComponentName(app(), service).equals(intent.getComponent()));
    }

    /** Lets the next frames be drawn (the main looper is paused, and frames are timed). */
    protected static void drawFrames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Firebase hands a message or a new token to the app's messaging service by binding to it (an
     * app with targetSdk 26+). Robolectric lists the bind among the started services, where Device
     * would start it as a service: the bind is taken out and answered with the service's binder.
     * Returns what firebase, the step that makes Firebase deliver, gives.
     */
    protected static <T> T deliverToMessagingService(Supplier<T> firebase) {
        waitFor("the services started before", () -> true);
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class, bind).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), FcmMessagingService.class), service.onBind(bind));
        FcmBroadcastProcessor.reset();
        T result = firebase.get();
        Intent bound = shadowOf(app()).getNextStartedService();
        if (bound == null || !bind.filterEquals(bound)) {
            throw new AssertionError("Firebase did not bind to the messaging service: " + bound);
        }
        return result;
    }

    /** A push message as Play services hands it to Firebase, once the app has handled it. */
    protected static void push(String from, java.util.Map<String, String> fields) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
                .putExtra("from", from).putExtra("google.message_id", "0:" + System.nanoTime());
        fields.forEach(message::putExtra);
        Task<Integer> handled = deliverToMessagingService(() -> new FcmBroadcastProcessor(app()).process(message));
        waitFor("the message to be handled", handled::isComplete);
    }
}
