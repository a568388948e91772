/*
 * Builds the favourites presenter through ProfileModule. It accepts the request sender before the
 * preference store, and the module hands them to the implementation in the opposite order.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.profile.favorite.FavoritePresenter;
import org.greenrobot.eventbus.EventBus;

public final class FavoriteProvider {
    public static FavoritePresenter provide(ProfileModule module, EventBus eventBus, RequestSender service, AppPreferences preferenceStore) {
        return Preconditions.checkNonNullResult(module.favoritePresenter(eventBus, service, preferenceStore));
    }
}
