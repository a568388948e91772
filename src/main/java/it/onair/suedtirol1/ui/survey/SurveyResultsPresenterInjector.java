package it.onair.suedtirol1.ui.survey;

public final class SurveyResultsPresenterBinder {

    public static void injectPresenter(SurveyResultsFragment screen, SurveyResultsPresenter presenter) {
        screen.presenter = presenter;
    }
}
