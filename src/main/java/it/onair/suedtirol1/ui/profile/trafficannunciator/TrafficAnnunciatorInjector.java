/*
 * Assigns the presenter to the fragment's protected field from outside the class.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

public final class TrafficAnnunciatorInjector {
    public static void injectPresenter(final TrafficAnnunciatorFragment target,
                                       final TrafficAnnunciatorPresenter presenter) {
        target.presenter = presenter;
    }
}
