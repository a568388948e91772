/*
 * Contract for the results presenter: attach a view, then follow the show/hide lifecycle.
 */
package it.onair.suedtirol1.ui.survey;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface SurveyResultsPresenter extends ScreenLifecycle {

    void attachView(SurveyResultsView view);

}
