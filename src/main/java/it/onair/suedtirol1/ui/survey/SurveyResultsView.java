/*
 * Callbacks the results presenter uses to render the survey advertising and the result data.
 */
package it.onair.suedtirol1.ui.survey;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.SurveyResult;

public interface SurveyResultsView {

    void showAdvertising(CurrentAdvertising.Advertising surveyAd);

    void showResult(SurveyResult result);

}
