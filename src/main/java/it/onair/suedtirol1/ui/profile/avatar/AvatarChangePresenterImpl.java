/*
 * Presenter that uploads a cropped avatar and reports the outcome to AvatarChangeView.
 * uploadAvatar sends the bitmap with the stored user hash through RequestSender, and the result
 * returns as an EventBus success or failure event. onShow and onHide register and unregister
 * unguarded, so they must strictly alternate, as AvatarChangeFragment's resume and pause do.
 * setView must come before any result event arrives.
 */
package it.onair.suedtirol1.ui.profile.avatar;

import android.graphics.Bitmap;

import api.RequestSender;

import app.account.ProfileImageUploadFailure;
import app.account.ProfileImageUploadSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.settings.AppPreferences;

public class AvatarChangePresenterImpl implements AvatarChangePresenter {

    private EventBus eventBus;

    private RequestSender uploader;
    private AppPreferences tokenStore;

    private AvatarChangeView view;

    public AvatarChangePresenterImpl(EventBus eventBus, RequestSender uploader, AppPreferences tokenStore) {
        this.eventBus = eventBus;
        this.uploader = uploader;
        this.tokenStore = tokenStore;
    }

    @Override
    public void setView(AvatarChangeView view) {
        this.view = view;
    }

    @Override
    public void uploadAvatar(Bitmap bitmap) {
        // Returns without waiting; the outcome arrives later as ProfileImageUploadSuccess or
        // ProfileImageUploadFailure.
        uploader.uploadProfileImage(bitmap, tokenStore.getUserHash());
    }

    /**
     * Not guarded with isRegistered: a second register without onHide in between makes EventBus
     * throw.
     */
    @Override
    public void onShow() {
        // register for image upload
        eventBus.register(this);
    }

    /**
     * The subscriptions are not sticky, so results posted while unregistered are never delivered
     * to this presenter.
     */
    @Override
    public void onHide() {
        // unregister from event bus
        eventBus.unregister(this);
    }

    /**
     * Reloads the profile for the user hash carried by the event before telling the view, so
     * profile data is requested again after the new image.
     */
    @Subscribe
    public void on(ProfileImageUploadSuccess uploadSuccess) {
        // update user data
        uploader.loadProfile(uploadSuccess.getUserHash());

        // display success
        view.showUploadSucceeded();
    }

    /**
     * Only tells the view; no retry is made.
     */
    @Subscribe
    public void on(ProfileImageUploadFailure uploadFailure) {
        // display failure
        view.showUploadFailed();
    }
}
