package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.musicdetail.MusicPlayerPresenter;
import org.greenrobot.eventbus.EventBus;

public final class MusicDetailProvider {
    /**
     * Built from NetworkModule2, not NetworkModule; a null presenter throws NullPointerException.
     */
    public static MusicPlayerPresenter provide(NetworkModule2 module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.musicPlayerPresenter(eventBus));
    }
}
