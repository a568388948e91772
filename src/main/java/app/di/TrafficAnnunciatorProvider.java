/*
 * Gets the traffic annunciator presenter from ProfileModule, which needs the event bus and request
 * sender but no preference store; null raises NullPointerException.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorPresenter;
import org.greenrobot.eventbus.EventBus;

public final class TrafficAnnunciatorProvider {
    public static TrafficAnnunciatorPresenter provide(ProfileModule module, EventBus eventBus, RequestSender service) {
        return Preconditions.checkNonNullResult(module.trafficAnnunciatorPresenter(eventBus, service));
    }
}
