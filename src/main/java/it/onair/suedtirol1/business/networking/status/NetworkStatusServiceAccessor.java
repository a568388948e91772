/*
 * Sets the protected event bus of NetworkStatusService from outside the class, relying on the
 * shared package.
 */
package it.onair.suedtirol1.business.networking.status;

import org.greenrobot.eventbus.EventBus;

public final class NetworkStatusServiceAccessor {
    public static void setEventBus(NetworkStatusService service, EventBus eventBus) {
        service.eventBus = eventBus;
    }
}
