/*
 * Avatar presenter contract: ScreenLifecycle show and hide, attaching the view, and uploading a
 * cropped bitmap.
 */
package it.onair.suedtirol1.ui.profile.avatar;

import android.graphics.Bitmap;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface AvatarChangePresenter extends ScreenLifecycle {

    void setView(AvatarChangeView avatarChangeView);

    void uploadAvatar(Bitmap bitmap);
}
