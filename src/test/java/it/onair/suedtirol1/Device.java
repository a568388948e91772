package it.onair.suedtirol1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * What Android does with the services the app starts: one instance per service class, created on
 * its first start; started services get onStartCommand, a service the app stops is destroyed, and
 * the work queued for a JobIntentService runs through onHandleWork on a background thread of that
 * service, as the job scheduler would, which ends the service once its queued work is done. Intents
 * for other packages' services (Play services') are left to those packages.
 */
final class Device {

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final Map<String, ExecutorService> workers = new HashMap<>();
    private static final Map<String, Future<?>> lastWork = new HashMap<>();
    private static int startId;

    private Device() {
    }

    static void reset() {
        services.values().forEach(ServiceController::destroy);
        services.clear();
        workers.values().forEach(ExecutorService::shutdownNow);
        workers.clear();
        lastWork.clear();
        synchronized (DeviceJobScheduler.enqueued) {
            DeviceJobScheduler.enqueued.clear();
        }
    }

    /** Runs what the app has started, and ends what it has stopped, since the last call. */
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> stopped = services.remove(intent.getComponent().getClassName());
            if (stopped != null) {
                stopped.destroy();
            }
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                service(intent.getComponent().getClassName(), intent).withIntent(intent).startCommand(0, ++startId);
            }
        }
        Object[] job;
        while ((job = poll()) != null) {
            String name = ((JobInfo) job[0]).getService().getClassName();
            Intent work = ((JobWorkItem) job[1]).getIntent();
            JobIntentService service = (JobIntentService) service(name, work).get();
            lastWork.put(name, workers.computeIfAbsent(name, key -> Executors.newSingleThreadExecutor()).submit(() -> handle(service, work)));
        }
        lastWork.entrySet().removeIf(entry -> {
            if (!entry.getValue().isDone()) {
                return false;
            }
            ServiceController<? extends Service> finished = services.remove(entry.getKey());
            if (finished != null) {
                finished.destroy();
            }
            try {
                entry.getValue().get();
            } catch (ExecutionException | InterruptedException e) {
                throw new AssertionError("the work of " + entry.getKey() + " failed", e);
            }
            return true;
        });
        services.values().removeIf(controller -> {
            boolean stopped = shadowOf(controller.get()).isStoppedBySelf();
            if (stopped) {
                controller.destroy();
            }
            return stopped;
        });
    }

    /** The running instance of a service, or null. */
    @SuppressWarnings("unchecked")
    static <S extends Service> S running(Class<S> service) {
        ServiceController<? extends Service> controller = services.get(service.getName());
        return controller == null ? null : (S) controller.get();
    }

    private static Object[] poll() {
        synchronized (DeviceJobScheduler.enqueued) {
            return DeviceJobScheduler.enqueued.poll();
        }
    }

    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> service(String name, Intent intent) {
        return services.computeIfAbsent(name, key -> {
            try {
                return Robolectric.buildService((Class<? extends Service>) Class.forName(key), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void handle(JobIntentService service, Intent work) {
        try {
            Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            onHandleWork.invoke(service, work);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
