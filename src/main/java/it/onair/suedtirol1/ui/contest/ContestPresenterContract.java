/*
 * Operations the contest fragment calls on its presenter: attaching the view, refreshing, and
 * submitting one answer whose image arrives as a CropImageView still to be cropped. Show and hide
 * come from ScreenLifecycle.
 */
package it.onair.suedtirol1.ui.contest;

import com.canhub.cropper.CropImageView;

import it.onair.suedtirol1.business.entity.Contest;
import it.onair.suedtirol1.ui.ScreenLifecycle;

import java.io.File;

public interface ContestPresenterContract
        extends ScreenLifecycle {
    
    void setView(ContestView view);
    
    void refresh();
    
    void submitAnswer(Contest contest,
                      File answerVideo,
                      CropImageView answerImage,
                      File answerAudio,
                      String answerText,
                      String phone,
                      String location,
                      String agbAcceptText);
}
