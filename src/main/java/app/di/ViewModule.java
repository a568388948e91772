/*
 * Creates a new PlayerPresenterImpl for the given event bus each time; PlayerViewProvider calls
 * it.
 */
package app.di;

import it.onair.suedtirol1.ui.view.column.PlayerPresenter;
import it.onair.suedtirol1.ui.view.column.PlayerPresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class ViewModule {

    PlayerPresenter playerPresenter(EventBus eventBus) {
        return new PlayerPresenterImpl(eventBus);
    }
}
