/*
 * Writes the event bus and request sender into a HitServiceFragment's fields from outside it; both
 * must be set before the fragment starts.
 */
package it.onair.suedtirol1.ui.hitservice;

import org.greenrobot.eventbus.EventBus;

import api.RequestSender;

public final class HitServiceFragmentInjector {
    public static void setEventBus(HitServiceFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setSearchCallback(HitServiceFragment instance, RequestSender searchCallback) {
        instance.searchCallback = searchCallback;
    }
}
