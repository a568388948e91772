/*
 * Sets the eventBus field of a NewsStreamService instance to the given bus.
 */
package it.onair.suedtirol1.business.player;

import org.greenrobot.eventbus.EventBus;

public final class NewsStreamInjector {
  public static void injectEventBus(NewsStreamService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
