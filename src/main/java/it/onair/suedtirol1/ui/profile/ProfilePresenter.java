/*
 * Profile presenter contract: show and hide lifecycle from ScreenLifecycle, plus view attachment
 * and logout.
 */
package it.onair.suedtirol1.ui.profile;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface ProfilePresenter extends ScreenLifecycle {

    void setView(ProfileView profileView);

    void logout();
}
