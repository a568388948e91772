/*
 * Returns the music player presenter that the module creates for the given event bus, and never
 * hands null back to its caller.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.musicdetail.MusicPlayerPresenter;
import org.greenrobot.eventbus.EventBus;

public final class MusicDetailProvider {
    /**
     * Built from ApiModule; a null presenter throws NullPointerException.
     */
    public static MusicPlayerPresenter provide(ApiModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.musicPlayerPresenter(eventBus));
    }
}
