/*
 * Writes the presenter and request sender straight into ChartsFragment's fields, so those fields
 * must stay non-private.
 */
package it.onair.suedtirol1.ui.charts;

import api.RequestSender;

public final class ChartsFragmentInjector {
  public static void injectPresenter(ChartsFragment target, ChartsPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectLoader(ChartsFragment target, RequestSender loader) {
    target.loader = loader;
  }
}
