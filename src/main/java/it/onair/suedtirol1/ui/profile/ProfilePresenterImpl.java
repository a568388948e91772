/*
 * Presenter for the profile screen that gets the loaded user from EventBus and handles logout.
 * onShow subscribes and onHide unsubscribes, both guarded by isRegistered because the fragment can
 * call either one twice in a row. The LoadProfileSuccess handler is sticky, so each subscribe
 * replays the latest profile to the view at once. setView must run before onShow, since the
 * handler uses view without a null check.
 */
package it.onair.suedtirol1.ui.profile;

import app.account.AuthenticateSuccess;
import app.account.LoadProfileSuccess;
import app.account.RegisterUserSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.LogoutEvent;

import app.settings.AppPreferences;

public class ProfilePresenterImpl implements ProfilePresenter {

    private EventBus eventBus;

    private AppPreferences sessionStore;

    private ProfileView view;

    public ProfilePresenterImpl(EventBus eventBus, AppPreferences sessionStore) {
        this.eventBus = eventBus;
        this.sessionStore = sessionStore;
    }

    @Override
    public void setView(ProfileView profileView) {
        this.view = profileView;
    }

    @Override
    public void onShow() {
        // register for user data
        if (!eventBus.isRegistered(this)) {
            // EventBus throws if an object registers twice, hence the guard. Registering also
            // delivers any sticky LoadProfileSuccess at once, so showUser runs immediately.
            eventBus.register(this);
        }
    }

    @Override
    public void onHide() {
        // unregister from event bus
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void logout() {
        // clear user hash
        sessionStore.clearUserHash();

        // clear sticky events
        eventBus.removeStickyEvent(AuthenticateSuccess.class);
        // The stored account events are removed so a later sticky subscriber does not receive the
        // old user's profile after logout.
        eventBus.removeStickyEvent(RegisterUserSuccess.class);
        eventBus.removeStickyEvent(LoadProfileSuccess.class);

        // Posted sticky so subscribers that register after this call still receive the logout.
        eventBus.postSticky(new LogoutEvent());
    }

    /**
     * sticky = true means a newly registered presenter gets the last posted profile, not only ones
     * posted afterwards.
     */
    @Subscribe(sticky = true)
    public void on(LoadProfileSuccess profileSuccess) {
        // display loaded user
        view.showUser(profileSuccess.getResponse().getUser());
    }
}
