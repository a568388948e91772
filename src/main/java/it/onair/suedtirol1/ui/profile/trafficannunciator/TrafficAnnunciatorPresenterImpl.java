/*
 * Presents the traffic-annunciator profile screen. registerUser hands the user to the event bus as
 * a phone registration, and updateUser sends the profile straight through the request sender.
 * Between onShow and onHide the presenter is subscribed to the bus for profile loads.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

import app.account.LoadProfileSuccess;

import api.RequestSender;

import it.onair.suedtirol1.business.entity.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.UserRegistrationEvent;

public class TrafficAnnunciatorPresenterImpl implements TrafficAnnunciatorPresenter {

    private EventBus eventBus;
    private RequestSender userRepository;

    public TrafficAnnunciatorPresenterImpl(EventBus eventBus, RequestSender userRepository) {
        this.eventBus = eventBus;
        this.userRepository = userRepository;
    }

    @Override
    public void attachView(TrafficAnnunciatorView view) {
    }

    @Override
    public void registerUser(User user) {
        eventBus.post(new UserRegistrationEvent(user, UserRegistrationEvent.UserRegistrationType.PHONE));
    }


    @Override
    public void updateUser(User user) {
        userRepository.updateProfile(user);
    }


    @Override
    public void onShow() {
        // greenrobot's EventBus throws if the same object registers twice, so each onShow needs an
        // onHide before the next onShow.
        eventBus.register(this);
    }

    @Subscribe
    public void on(LoadProfileSuccess event) {

    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }
}
