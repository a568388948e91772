/*
 * Writes the presenter into the results screen's field, overwriting any earlier one.
 */
package it.onair.suedtirol1.ui.survey;

public final class SurveyResultsPresenterInjector {

    public static void injectPresenter(SurveyResultsFragment screen, SurveyResultsPresenter presenter) {
        screen.presenter = presenter;
    }
}
