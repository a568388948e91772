/*
 * Forwards sticky event-bus events about advertising, the current program and the current songs to
 * an attached view. onShow subscribes and onHide unsubscribes. setView must come before onShow,
 * because sticky events already posted are delivered at registration and each handler calls the
 * view at once.
 */
package it.onair.suedtirol1.ui.onair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.advertising.AdvertisingEvent;
import app.program.CurrentProgramSuccess;
import app.songs.CurrentSongsSuccess;

public class EventBusOnAirPresenter implements OnAirPresenter {

    private EventBus eventBus;
    /**
     * Set through setView; every handler below dereferences it.
     */
    private OnAirView view;

    public EventBusOnAirPresenter(EventBus eventBus) {
        this.eventBus = eventBus;
    }


    @Override
    public void onShow() {
        eventBus.register(this);
    }


    @Override
    public void onHide() {
        eventBus.unregister(this);
    }

    @Subscribe(sticky = true)
    public void on(AdvertisingEvent advertisingEvent) {
        view.showAdvertising(advertisingEvent.getAdvertising());
    }

    @Subscribe(sticky = true)
    public void on(CurrentProgramSuccess currentProgramSuccess) {
        view.showProgram(currentProgramSuccess.getProgram());
    }

    @Subscribe(sticky = true)
    public void on(CurrentSongsSuccess currentSongsSuccess) {
        view.showSongs(currentSongsSuccess.getSongs());
    }

    @Override
    public void setView(OnAirView view) {
        this.view = view;
    }

}
