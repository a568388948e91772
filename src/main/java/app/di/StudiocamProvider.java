/*
 * Returns StudioCamModule's studiocam presenter for the event bus, throwing NullPointerException
 * when the module returns null.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.studiocam.StudiocamPresenter;
import org.greenrobot.eventbus.EventBus;

public final class StudiocamProvider {
    public static StudiocamPresenter provide(StudioCamModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.studiocamPresenter(eventBus));
    }
}
