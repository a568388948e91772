package it.onair.suedtirol1.ui.notice;

import android.graphics.Bitmap;

import api.RequestSender;

import app.account.LoadProfileSuccess;
import app.notice.MessageAudioUploadFailure;
import app.notice.MessageAudioUploadSuccess;
import app.notice.MessagePhotoUploadFailure;
import app.notice.MessagePhotoUploadSuccess;
import app.notice.MessageSendFailure;
import app.notice.MessageSendSuccess;
import app.settings.AppPreferences;

import com.canhub.cropper.CropImageView;

import it.onair.suedtirol1.business.entity.Notice;
import it.onair.suedtirol1.business.entity.User;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sends a notice in stages: crop the image, post the message, then upload its photo and audio,
 * which the server ties to the message by the notice's uuid. Results arrive as EventBus events,
 * received only between onShow and onHide.
 */
public class NoticePresenterImpl implements NoticePresenter {

    private NoticeView view;

    private EventBus eventBus;

    private AppPreferences userProvider;

    private RequestSender noticeSender;

    /**
     * Counts the uploads still outstanding for the notice being sent.
     */
    private int pendingUploads;

    /**
     * Set by an upload failure. The notice then ends with the send error once every upload is
     * done.
     */
    private boolean uploadFailed;


    public NoticePresenterImpl(EventBus eventBus, AppPreferences userProvider, RequestSender noticeSender) {
        this.eventBus = eventBus;
        this.userProvider = userProvider;
        this.noticeSender = noticeSender;
    }


    private void onImageCropped(File audio, String text, boolean isTrafficInfo,
                                CropImageView cropView, CropImageView.CropResult result) {
        if (result.isSuccessful() && result.getBitmap(cropView.getContext()) != null) {
            send(result.getBitmap(cropView.getContext()), audio, text, isTrafficInfo);
        } else {
            view.showImageError();
        }
    }

    private void send(Bitmap image, File audio, String text, boolean isTrafficInfo) {
        // Nothing recorded (or the clip deleted) leaves no file, or an empty one.
        File audioFile = audio != null && audio.exists() && audio.length() > 0 ? audio : null;
        Notice notice = new Notice(userProvider.getUserHash(), image, audioFile, text, isTrafficInfo);

        pendingUploads = 0;
        uploadFailed = false;
        noticeSender.sendMessage(notice);
    }

    private void onPartUploaded() {
        pendingUploads--;

        if (pendingUploads <= 0) {
            view.hideProgress();
            if (uploadFailed) {
                view.showSendError();
            } else {
                view.showSuccess();
            }
        }
    }


    @Override
    public void setView(NoticeView view) {
        this.view = view;
    }

    @Override
    public void cropAndSend(CropImageView image, File audio, String text, boolean isTrafficInfo) {
        view.showProgress();

        image.setOnCropImageCompleteListener(
                (cropView, result) -> onImageCropped(audio, text, isTrafficInfo, cropView, result));

        // Null here means no image is loaded, so the notice goes without a photo.
        if (image.getCroppedImage() != null) {
            try {
                image.croppedImageAsync(Bitmap.CompressFormat.JPEG,
                                        90,
                                        2048,
                                        2048,
                                        CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                                        null);
            } catch (OutOfMemoryError e) {
                view.showImageError();
            }
        } else {
            send(null, audio, text, isTrafficInfo);
        }
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }


    @Subscribe(sticky = true)
    public void on(LoadProfileSuccess event) {
        User user = event.getResponse().getUser();
        if (user != null && user.isAnnunciator()) {
            view.showAnnunciatorForm();
        } else {
            view.showRegistrationRequired();
        }
    }

    /**
     * The message is stored: now its photo and audio follow.
     */
    @Subscribe
    public void on(MessageSendSuccess event) {
        Notice notice = event.getNotice();

        if (notice.getImage() != null) {
            pendingUploads++;
        }
        if (notice.getAudio() != null) {
            pendingUploads++;
        }

        if (pendingUploads == 0) {
            view.hideProgress();
            view.showSuccess();
            return;
        }

        if (notice.getImage() != null) {
            noticeSender.uploadMessagePhoto(notice);
        }
        if (notice.getAudio() != null) {
            noticeSender.uploadMessageAudio(notice);
        }
    }

    @Subscribe
    public void on(MessageSendFailure event) {
        view.hideProgress();
        view.showSendError();
    }

    @Subscribe
    public void on(MessagePhotoUploadSuccess event) {
        onPartUploaded();
    }

    @Subscribe
    public void on(MessagePhotoUploadFailure event) {
        uploadFailed = true;
        onPartUploaded();
    }

    @Subscribe
    public void on(MessageAudioUploadSuccess event) {
        onPartUploaded();
    }

    @Subscribe
    public void on(MessageAudioUploadFailure event) {
        uploadFailed = true;
        onPartUploaded();
    }
}
