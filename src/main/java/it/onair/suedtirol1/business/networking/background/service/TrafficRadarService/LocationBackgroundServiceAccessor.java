/*
 * Writes the three protected collaborators of LocationBackgroundService from outside the class,
 * relying on the shared package; these are the fields its onCreate expects to be filled before any
 * start command.
 */
package it.onair.suedtirol1.business.networking.background.service.TrafficRadarService;

import api.RequestSender;
import app.settings.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public final class LocationBackgroundServiceAccessor {
    public static void setTrafficPresenter(LocationBackgroundService service, RequestSender trafficPresenter) {
        service.trafficPresenter = trafficPresenter;
    }

    public static void setEventBus(LocationBackgroundService service, EventBus eventBus) {
        service.eventBus = eventBus;
    }

    public static void setTrafficRepository(LocationBackgroundService service, AppPreferences trafficRepository) {
        service.trafficRepository = trafficRepository;
    }
}
