/*
 * Gets ProfileModule's profile presenter from an event bus and a preference store, with no request
 * sender, and rejects a null result.
 */
package app.di;

import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.profile.ProfilePresenter;
import org.greenrobot.eventbus.EventBus;

public final class ProfileProvider {
    public static ProfilePresenter provide(ProfileModule module, EventBus eventBus, AppPreferences preferenceStore) {
        return Preconditions.checkNonNullResult(module.profilePresenter(eventBus, preferenceStore));
    }
}
