/*
 * Static setters that assign PlayerView's package-private eventBus and presenter fields from
 * outside the class.
 */
package it.onair.suedtirol1.ui.view.column;

import org.greenrobot.eventbus.EventBus;

public final class PlayerViewWiring {

    public static void setEventBus(PlayerView target, EventBus eventbus) {
        target.eventBus = eventbus;
    }

    public static void setPresenter(PlayerView view, PlayerPresenter presenter) {
        view.presenter = presenter;
    }
}
