/*
 * Presenter contract for the form: attach the view, then register a new annunciator or update an
 * existing one.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface TrafficAnnunciatorPresenter
        extends ScreenLifecycle {

    void attachView(TrafficAnnunciatorView view);

    void registerUser(User user);

    void updateUser(User user);
}
