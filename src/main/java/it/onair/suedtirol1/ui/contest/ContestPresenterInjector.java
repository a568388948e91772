/*
 * Assigns the given presenter directly to the fragment's presenter field.
 */
package it.onair.suedtirol1.ui.contest;

public final class ContestPresenterInjector {
    
    public static void injectPresenter(ContestFragment target, ContestPresenterContract presenter) {
        target.presenter = presenter;
    }
}
