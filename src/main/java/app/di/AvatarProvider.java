/*
 * Builds an avatar-change presenter through ProfileModule from the event bus, request sender and
 * preference store, and throws NullPointerException if the module returns null.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangePresenter;
import org.greenrobot.eventbus.EventBus;

public final class AvatarProvider {
    public static AvatarChangePresenter provide(
            ProfileModule module,
            EventBus eventBus,
            RequestSender service,
            AppPreferences preferenceStore) {
        return Preconditions.checkNonNullResult(module.avatarPresenter(eventBus, service, preferenceStore));
    }
}
