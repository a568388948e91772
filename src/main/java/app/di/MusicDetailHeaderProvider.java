/*
 * Static factory for the music detail presenter; ApiModule builds a new MusicDetailPresenterImpl
 * per call, so callers never share one.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailPresenter;
import org.greenrobot.eventbus.EventBus;

public final class MusicDetailHeaderProvider {
    /**
     * Built from ApiModule; a null presenter throws NullPointerException.
     */
    public static MusicDetailPresenter create(
            ApiModule module, EventBus eventBus, RequestSender requestSender, AppPreferences preferences) {
        // The module passes preferences before requestSender to the presenter's constructor.
        return Preconditions.checkNonNullResult(module.musicDetailPresenter(eventBus, requestSender, preferences));
    }
}
