/*
 * Creates a new StudiocamPresenterImpl bound to the given event bus each time it is called.
 */
package app.di;

import it.onair.suedtirol1.ui.studiocam.StudiocamPresenter;
import it.onair.suedtirol1.ui.studiocam.StudiocamPresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class StudioCamModule {

    StudiocamPresenter studiocamPresenter(EventBus eventBus) {
        return new StudiocamPresenterImpl(eventBus);
    }
}
