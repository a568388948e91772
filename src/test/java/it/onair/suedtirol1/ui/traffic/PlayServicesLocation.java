/*
 * Provides Robolectric shadows that let Google Play services' location API run against the
 * platform location service. `Client` intercepts `BaseGmsClient`. For clients whose class lies in
 * the location internal package, it tracks the connection itself and posts the binding result and
 * then `onConnected` to the main thread; every other client goes to the real methods through the
 * `Real` reflector. `FusedLocation` maps the fused calls onto `LocationManager`'s GPS provider. It
 * keeps a static map from each Play services listener to the platform listener registered for it,
 * so the same object can be unregistered later.
 */
package it.onair.suedtirol1.ui.traffic;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Google Play services' fused location provider, which this host lacks: the location client
 * connects at once (no Play services process to bind to), and the fused location is the device's
 * own location, from the platform's GPS provider (Robolectric's LocationManager).
 */
public final class PlayServicesLocation {

    private PlayServicesLocation() {
    }

    /**
     * Looked up on each call rather than cached, so it follows `RuntimeEnvironment`'s current
     * application.
     */
    private static LocationManager locationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    /** The location client connects at once; other clients (sign-in, watch) are left to the library. */
    @Implements(BaseGmsClient.class)
    public static class Client {
        @RealObject
        private BaseGmsClient<?> client;
        /**
         * Kept by the shadow because the real connect never runs for a location client: set in
         * `connect`, cleared in `disconnect`, read by `isConnected`.
         */
        private boolean connected;

        private boolean located() {
            // Decided by the runtime class's package name: only clients implemented in the
            // location internal package are handled here, and everything else takes the real path.
            return client.getClass().getName().startsWith("com.google.android.gms.internal.location.");
        }

        @Implementation
        protected void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            if (!located()) {
                // The `@Direct` methods of `Real` run the original `BaseGmsClient` code, bypassing
                // this shadow, so other clients behave as they would without it.
                reflector(Real.class, client).connect(callbacks);
                return;
            }
            // Play services answers on the main thread.
            connected = true;
            // Posting rather than calling directly delivers the result only after `connect` has
            // returned.
            new Handler(Looper.getMainLooper()).post(() -> callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
        }

        /** Play services hands over its service, and the client tells its callbacks it is connected. */
        @Implementation
        protected void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) throws ReflectiveOperationException {
            if (!located()) {
                reflector(Real.class, client).getRemoteService(accessor, scopes);
                return;
            }
            // The callbacks field is found by its type rather than its name. Each declared field
            // of that type gets a posted `onConnected(null)`, and the null means no connection
            // hint.
            for (Field field : BaseGmsClient.class.getDeclaredFields()) {
                if (field.getType() == BaseGmsClient.BaseConnectionCallbacks.class) {
                    field.setAccessible(true);
                    BaseGmsClient.BaseConnectionCallbacks callbacks = (BaseGmsClient.BaseConnectionCallbacks) field.get(client);
                    new Handler(Looper.getMainLooper()).post(() -> callbacks.onConnected(null));
                }
            }
        }

        @Implementation
        protected boolean isConnected() {
            return located() ? connected : reflector(Real.class, client).isConnected();
        }

        @Implementation
        protected boolean isConnecting() {
            // A location client is never reported as connecting, since `connect` marks it
            // connected straight away.
            return located() ? false : reflector(Real.class, client).isConnecting();
        }

        @Implementation
        protected void disconnect() {
            if (located()) {
                connected = false;
            } else {
                reflector(Real.class, client).disconnect();
            }
        }
    }

    @ForType(BaseGmsClient.class)
    interface Real {
        @Direct
        void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

        @Direct
        void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes);

        @Direct
        boolean isConnected();

        @Direct
        boolean isConnecting();

        @Direct
        void disconnect();
    }

    /** LocationServices.FusedLocationApi. */
    @Implements(className = "com.google.android.gms.internal.location.zzbb")
    public static class FusedLocation {
        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            if (client == null) {
                throw new IllegalArgumentException("GoogleApiClient parameter is required.");
            }
            // The fused last location is the GPS provider's last known location, so it is null
            // until a location has been set or simulated there.
            return locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        /**
         * Static, so a later `removeLocationUpdates` call finds the platform listener created for
         * the same Play services listener, whichever shadow instance handles it.
         */
        private static final Map<LocationListener, android.location.LocationListener> updates = new HashMap<>();

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                LocationListener listener) {
            // The method reference makes a new platform listener. Storing it first lets the same
            // object go to `requestLocationUpdates` now and to `removeUpdates` later.
            updates.put(listener, listener::onLocationChanged);
            // The request's interval becomes `minTime` and `minDistance` is 0. Updates go to the
            // main looper, however little the device moves.
            locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0,
                    updates.get(listener), Looper.getMainLooper());
            return null;
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            // For a listener never registered, `remove` gives null and nothing is unregistered.
            android.location.LocationListener registered = updates.remove(listener);
            if (registered != null) {
                locationManager().removeUpdates(registered);
            }
            return null;
        }
    }
}
