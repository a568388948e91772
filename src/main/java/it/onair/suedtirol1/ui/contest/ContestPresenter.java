/*
 * Drives contest answer submission and the screen's user and advertising display. submitAnswer
 * crops the chosen image asynchronously and builds one ContestAnswer. It then either sends the
 * answer directly or first uploads the video, image and audio the contest needs. Upload result
 * events count down pendingUploads, and the last one triggers sending or an error. All results
 * arrive as EventBus events between onShow and onHide, and setView must be called first because
 * sticky events reach the view during registration.
 */
package it.onair.suedtirol1.ui.contest;

import android.graphics.Bitmap;

import app.advertising.AdvertisingEvent;

import api.RequestSender;

import com.canhub.cropper.CropImageView;

import app.contest.ContestAnswerFailure;
import app.contest.ContestAnswerSuccess;
import app.contest.ContestAudioUploadFailure;
import app.contest.ContestAudioUploadSuccess;
import app.contest.ContestImageUploadFailedEvent;
import app.contest.ContestImageUploadedEvent;
import app.contest.ContestVideoUploadFailure;
import app.contest.ContestVideoUploadSuccess;

import it.onair.suedtirol1.business.entity.Contest;
import it.onair.suedtirol1.business.entity.ContestAnswer;
import it.onair.suedtirol1.business.entity.CurrentAdvertising;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.account.LoadProfileSuccess;

import app.settings.AppPreferences;

public class ContestPresenter
        implements ContestPresenterContract {
    
    private ContestView view;
    
    private EventBus eventBus;
    
    private AppPreferences userProvider;
    
    private RequestSender answerUploader;
    
    /**
     * Both flags are cleared in onShow, so sticky events that are redelivered on each registration
     * show the user and the advertising only once per registration.
     */
    private boolean userLoaded = false;
    
    private boolean advertisingLoaded = false;
    
    /**
     * Counts the media uploads still waiting for a result event. uploadAnswer sets it to 0 and
     * raises it once per started upload, and each success or failure handler lowers it.
     */
    private int pendingUploads;
    
    private boolean uploadFailed;
    
    
    public ContestPresenter(EventBus eventBus, AppPreferences userProvider, RequestSender answerUploader) {
        this.eventBus = eventBus;
        this.userProvider = userProvider;
        this.answerUploader = answerUploader;
    }
    
    
    // Sends the answer once the last pending upload has finished, unless one of them failed.
    private void onPartUploaded(ContestAnswer answer) {
        // Example: a contest that needs video and image starts at 2. An image success leaves 1 and
        // nothing happens. A video failure sets uploadFailed and brings the count to 0, so
        // progress hides and an error shows. If every upload succeeds, the answer from the last
        // event is sent. Failure handlers pass null, but null is never sent because uploadFailed
        // is then true.
        pendingUploads--;
        
        if (pendingUploads <= 0) {
            if (uploadFailed) {
                view.hideProgress();
                view.showError();
            } else {
                sendAnswer(answer);
            }
        }
    }
    
    
    /**
     * Runs as the crop-complete callback set in submitAnswer and receives the other answer fields
     * captured by that lambda.
     */
    private void onImageCropped(Contest contest,
                                File answerVideo,
                                File answerAudio,
                                String answerText,
                                String phone,
                                String location,
                                String agbAcceptText,
                                CropImageView cropView,
                                CropImageView.CropResult result) {
        
        // The crop counts as successful only if the result says so and yields a bitmap for the
        // view's context. Any other outcome shows the upload failure instead of uploading without
        // the image.
        if (result.isSuccessful() && result.getBitmap(cropView.getContext()) != null)
            uploadAnswer(contest,
                         answerVideo,
                         result.getBitmap(cropView.getContext()),
                         answerAudio,
                         answerText,
                         phone,
                         location,
                         agbAcceptText);
        else
            view.showUploadFailure();
    }
    
    
    private void uploadAnswer(Contest contest,
                              File answerVideo,
                              Bitmap answerImage,
                              File answerAudio,
                              String answerText,
                              String phone,
                              String location,
                              String agbAcceptText) {
        ContestAnswer answer = new ContestAnswer(userProvider.getUserHash(),
                                                 contest,
                                                 answerVideo,
                                                 answerImage,
                                                 answerAudio,
                                                 answerText,
                                                 phone,
                                                 location,
                                                 agbAcceptText);
        
        // With no media required, the answer goes straight to sendAnswer. Otherwise sending waits
        // until every started upload has reported back through an event.
        if (contest.needsAnswerVideo() || contest.needsAnswerImage() || contest.needsAnswerAudio()) {
            pendingUploads = 0;
            uploadFailed = false;
            
            if (contest.needsAnswerVideo()) {
                pendingUploads++;
                answerUploader.uploadContestVideo(answer);
            }
            if (contest.needsAnswerImage()) {
                pendingUploads++;
                answerUploader.uploadContestPhoto(answer);
            }
            if (contest.needsAnswerAudio()) {
                pendingUploads++;
                answerUploader.uploadContestAudio(answer);
            }
        } else {
            sendAnswer(answer);
        }
    }
    
    
    private void sendAnswer(ContestAnswer answer) {
        answerUploader.sendContestAnswer(answer);
    }
    
    
    @Override
    public void setView(ContestView view) {
        this.view = view;
    }
    
    /**
     * Unregistering first keeps EventBus from rejecting a second registration, and registering
     * again redelivers the sticky profile and advertising events.
     */
    @Override
    public void refresh() {
        onHide();
        onShow();
    }
    
    @Override
    public void submitAnswer(Contest contest,
                             File answerVideo,
                             CropImageView answerImage,
                             File answerAudio,
                             String answerText,
                             String phone,
                             String location,
                             String agbAcceptText) {
        
        view.showProgress();
        
        // The listener is installed before croppedImageAsync starts so the completion cannot be
        // missed. The lambda captures the remaining answer fields for onImageCropped.
        answerImage.setOnCropImageCompleteListener(
                (cropView, result) -> onImageCropped(contest,
                                                     answerVideo,
                                                     answerAudio,
                                                     answerText,
                                                     phone,
                                                     location,
                                                     agbAcceptText,
                                                     cropView,
                                                     result));
        
        // A null cropped image means no picture is loaded, so the upload goes ahead with a null
        // image instead of cropping.
        if (answerImage.getCroppedImage() != null) {
            try {
                // Requests a JPEG at quality 90, scaled with RESIZE_INSIDE to fit 2048 by 2048
                // while keeping the aspect ratio. For example, a 4000 by 3000 picture comes out as
                // 2048 by 1536.
                answerImage.croppedImageAsync(Bitmap.CompressFormat.JPEG,
                                              90,
                                              2048,
                                              2048,
                                              CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                                              null);
            } catch (OutOfMemoryError e) {
                view.showUploadFailure();
            }
        } else {
            uploadAnswer(contest,
                         answerVideo,
                         null,
                         answerAudio,
                         answerText,
                         phone,
                         location,
                         agbAcceptText);
        }
    }
    
    @Override
    public void onShow() {
        // Registration delivers the sticky LoadProfileSuccess and AdvertisingEvent at once, so the
        // flags must be cleared before it.
        userLoaded = false;
        advertisingLoaded = false;
        eventBus.register(this);
    }
    
    @Override
    public void onHide() {
        eventBus.unregister(this);
    }
    
    
    @Subscribe(sticky = true)
    public void on(LoadProfileSuccess event) {
        if (!userLoaded) {
            view.showUser(event.getProfile().getUser());
            userLoaded = true;
        }
    }
    
    @Subscribe
    public void on(ContestAnswerFailure event) {
        // A null error code is handled like any other code and leads to the generic error.
        if (event.getErrorCode() != null && event.getErrorCode().equals("CONTEST_ALREADY_DONE"))
            view.showAlreadyDone();
        else
            view.showError();
        
        view.hideProgress();
    }
    
    @Subscribe
    public void on(ContestAnswerSuccess event) {
        view.showAnswer(event.getResponse().getContest().getAnswer());
        view.hideProgress();
    }
    
    @Subscribe
    public void on(ContestAudioUploadFailure event) {
        // Failure handlers mark the batch as failed and still count down, so the batch ends even
        // when a part fails.
        uploadFailed = true;
        onPartUploaded(null);
    }
    
    @Subscribe
    public void on(ContestAudioUploadSuccess event) {
        onPartUploaded(event.getContestAnswer());
    }
    
    @Subscribe
    public void on(ContestImageUploadFailedEvent event) {
        uploadFailed = true;
        onPartUploaded(null);
    }
    
    @Subscribe
    public void on(ContestImageUploadedEvent event) {
        onPartUploaded(event.getContestAnswer());
    }
    
    @Subscribe
    public void on(ContestVideoUploadFailure event) {
        uploadFailed = true;
        onPartUploaded(null);
    }
    
    @Subscribe
    public void on(ContestVideoUploadSuccess event) {
        onPartUploaded(event.getContestAnswer());
    }
    
    @Subscribe(sticky = true)
    public void on(AdvertisingEvent event) {
        CurrentAdvertising.Advertising advertising = event.getCurrentAdvertising().getContest();
        
        // && binds tighter than ||. A ContestScreenView gets every advertising event, even a null
        // one, while other views get only the first non-null one after onShow.
        if (!advertisingLoaded && advertising != null || view instanceof ContestScreenView) {
            view.showAdvertising(advertising);
            advertisingLoaded = true;
        }
    }
}
