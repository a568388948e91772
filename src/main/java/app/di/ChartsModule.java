/*
 * Builds a new ChartsPresenterImpl on every call, bound to the event bus passed in.
 */
package app.di;

import it.onair.suedtirol1.ui.charts.ChartsPresenter;
import it.onair.suedtirol1.ui.charts.ChartsPresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class ChartsModule {

    ChartsPresenter chartsPresenter(EventBus eventBus) {
        return new ChartsPresenterImpl(eventBus);
    }
}
