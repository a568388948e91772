/*
 * Callbacks the survey presenter uses for the user, the advertising, the loading state and the
 * submission outcomes.
 */
package it.onair.suedtirol1.ui.survey;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.User;

public interface SurveyView {

    void showUser(User user);

    void showAdvertising(CurrentAdvertising.Advertising surveyAd);

    void showError();

    void showLoading();

    void hideLoading();

    /**
     * Shown when the server reports that the choices were already made.
     */
    void showAlreadyAnswered();

    void showResultText(String resultText);
}
