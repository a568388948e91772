/*
 * View contract for the two upload outcomes the avatar presenter reports.
 */
package it.onair.suedtirol1.ui.profile.avatar;

public interface AvatarChangeView {

    void showUploadSucceeded();

    void showUploadFailed();
}
