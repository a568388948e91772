/*
 * Sets the fragment's presenter field from outside the class, for injection.
 */
package it.onair.suedtirol1.ui.onair;

public final class OnAirPresenterInjector {
    public static void injectPresenter(OnAirFragment instance, OnAirPresenter presenter) {
        instance.presenter=presenter;
    }
}
