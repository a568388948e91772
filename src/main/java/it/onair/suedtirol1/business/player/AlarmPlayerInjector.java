/*
 * Sets the eventBus field of the given AlarmPlayerService to the supplied bus.
 */
package it.onair.suedtirol1.business.player;

import org.greenrobot.eventbus.EventBus;

public final class AlarmPlayerInjector {
    public static void injectEventBus(AlarmPlayerService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
