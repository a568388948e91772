/*
 * Relays studio cam data from the event bus to the view. onShow registers, on forwards each
 * CurrentStudioCamsSuccess payload, and onHide unregisters.
 */
package it.onair.suedtirol1.ui.studiocam;

import app.studiocam.CurrentStudioCamsSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudiocamPresenterImpl implements StudiocamPresenter {

    private StudiocamView view;

    private EventBus eventBus;

    public StudiocamPresenterImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void setView(StudiocamView view) {
        this.view = view;
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    /**
     * Because this subscriber is sticky, it also gets the latest already-posted event as soon as
     * it registers, so the list fills on each onShow. The view must be set by then.
     */
    @Subscribe(sticky = true)
    public void on(CurrentStudioCamsSuccess event) {
        view.showStudioCams(event.getStudioCams());
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }
}
