/*
 * Sets the event bus field of a WatchListenerService directly, bypassing the component.
 */
package it.onair.suedtirol1.business.watch;

import org.greenrobot.eventbus.EventBus;

public final class WatchListenerServiceInjector {
  public static void injectEventBus(WatchListenerService target, EventBus eventBus) {
    target.eventBus = eventBus;
  }
}
