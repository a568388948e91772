/*
 * Hands the survey fragment its presenter by setting the field directly.
 */
package it.onair.suedtirol1.ui.survey;

public final class SurveyPresenterInjector {

    public static void injectPresenter(SurveyFragment screen, SurveyPresenter presenter) {
        screen.presenter = presenter;
    }
}
