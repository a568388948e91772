/*
 * Display callbacks the presenter drives: the user and advertising after sticky events, progress
 * around submission, and the outcome or the accepted answer.
 */
package it.onair.suedtirol1.ui.contest;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.User;

public interface ContestView {
    
    void showUser(User user);
    
    void showAdvertising(CurrentAdvertising.Advertising advertising);
    
    
    void showProgress();
    
    void hideProgress();
    
    void showError();
    
    void showUploadFailure();
    
    void showAlreadyDone();
    
    void showAnswer(String answer);
}
