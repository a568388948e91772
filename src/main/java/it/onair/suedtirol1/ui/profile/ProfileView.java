/*
 * View contract through which the profile presenter hands the loaded user to the screen.
 */
package it.onair.suedtirol1.ui.profile;

import it.onair.suedtirol1.business.entity.User;

public interface ProfileView {

    void showUser(User user);
}
