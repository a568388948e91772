/*
 * Factory for the four profile-area presenters, each a new implementation on every call. The
 * avatar and favourites presenters take both the request sender and the preference store. The
 * profile presenter takes only the store, and the traffic annunciator presenter only the sender.
 */
package app.di;

import api.RequestSender;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.profile.ProfilePresenter;
import it.onair.suedtirol1.ui.profile.ProfilePresenterImpl;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangePresenter;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangePresenterImpl;
import it.onair.suedtirol1.ui.profile.favorite.FavoritePresenter;
import it.onair.suedtirol1.ui.profile.favorite.FavoritePresenterImpl;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorPresenterImpl;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorPresenter;
import org.greenrobot.eventbus.EventBus;

public class ProfileModule {

    AvatarChangePresenter avatarPresenter(EventBus eventBus, RequestSender service, AppPreferences preferenceStore) {
        return new AvatarChangePresenterImpl(eventBus, service, preferenceStore);
    }

    /**
     * FavoritePresenterImpl's constructor takes the preference store before the request sender, so
     * the two are swapped here relative to this method's parameters.
     */
    FavoritePresenter favoritePresenter(EventBus eventBus, RequestSender service, AppPreferences preferenceStore) {
        return new FavoritePresenterImpl(eventBus, preferenceStore, service);
    }

    ProfilePresenter profilePresenter(EventBus eventBus, AppPreferences preferenceStore) {
        return new ProfilePresenterImpl(eventBus, preferenceStore);
    }

    TrafficAnnunciatorPresenter trafficAnnunciatorPresenter(EventBus eventBus, RequestSender service) {
        // Returns a TrafficAnnunciatorPresenterImpl under the TrafficAnnunciatorPresenter type.
        return new TrafficAnnunciatorPresenterImpl(eventBus, service);
    }
}
