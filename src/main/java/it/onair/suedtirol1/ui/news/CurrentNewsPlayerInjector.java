/*
 * Static setter that puts the presenter into the player's package-private field.
 */
package it.onair.suedtirol1.ui.news;

public final class CurrentNewsPlayerInjector {

    public static void injectPresenter(CurrentNewsPlayer cnp, NewsPlayerPresenter presenter) {
        cnp.presenter = presenter;
    }

}
