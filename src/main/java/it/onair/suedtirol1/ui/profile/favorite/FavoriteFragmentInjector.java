/*
 * Assigns a presenter directly to a FavoriteFragment, setting the same field that injection fills
 * in onCreateView.
 */
package it.onair.suedtirol1.ui.profile.favorite;

public final class FavoriteFragmentInjector {

  public static void injectPresenter(FavoriteFragment target, FavoritePresenter presenter) {
    target.presenter = presenter;
  }

}
