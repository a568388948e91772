/*
 * Builds a new EventBus on every call, with EventBusIndex added as its subscriber index.
 */
package app.di;

import app.eventbus.EventBusIndex;
import org.greenrobot.eventbus.EventBus;

public class EventBusModule {

    EventBus provideEventBus() {
        return EventBus.builder().addIndex(new EventBusIndex()).build();
    }
}
