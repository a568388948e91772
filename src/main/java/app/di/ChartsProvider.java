/*
 * Obtains the charts presenter from ChartsModule for a given event bus and rejects a null result
 * with NullPointerException.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.charts.ChartsPresenter;
import org.greenrobot.eventbus.EventBus;

public final class ChartsProvider {
    public static ChartsPresenter provide(ChartsModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.chartsPresenter(eventBus));
    }
}
