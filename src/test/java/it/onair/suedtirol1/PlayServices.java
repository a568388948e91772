package it.onair.suedtirol1;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device with Google Play services, which this host lacks: the served client libraries find Play services present. */
public final class PlayServices {

    private PlayServices() {
    }

    @Implements(GoogleApiAvailabilityLight.class)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(GoogleApiAvailability.class)
    public static class AvailabilityFull {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * GoogleApiClient's blocking connect, which the app uses for the wearable API alone: Play services
     * answers at once that the API is unavailable (no Wear OS app on this device; the watch is reached
     * through PairedWatch). The library would bind to the Play services process that is not here, and
     * a bind still under way at the app's timeout fails the disconnect on a thread of the app.
     */
    @Implements(className = "com.google.android.gms.common.api.internal.zabe", isInAndroidSdk = false)
    public static class BlockingConnect {
        @Implementation
        protected ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            return new ConnectionResult(ConnectionResult.API_UNAVAILABLE);
        }
    }
}
