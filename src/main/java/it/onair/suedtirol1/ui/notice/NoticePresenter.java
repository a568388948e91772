package it.onair.suedtirol1.ui.notice;

import com.canhub.cropper.CropImageView;

import it.onair.suedtirol1.ui.ScreenLifecycle;

import java.io.File;

/**
 * Sends a notice (a message to the station) with an optional photo and recorded audio clip.
 */
public interface NoticePresenter extends ScreenLifecycle {

    void setView(NoticeView view);

    /**
     * Crops the image shown in the crop view, if there is one, and sends the notice. The audio
     * file is attached only if it exists and is not empty.
     */
    void cropAndSend(CropImageView image, File audio, String text, boolean isTrafficInfo);
}
