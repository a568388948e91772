/*
 * Copies the two colors used by FavoriteAdapter from resources into its fields. ButterKnife.bind
 * on an activity reaches the View constructor, which resolves the colors through that view's
 * context. Nothing is held, so unbind has nothing to release.
 */
package it.onair.suedtirol1.ui.profile.favorite;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class FavoriteAdapter_ViewBinding implements Unbinder {
  public FavoriteAdapter_ViewBinding(FavoriteAdapter target, Context context) {
    target.black = ContextCompat.getColor(context, R.color.black);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Deprecated
  public FavoriteAdapter_ViewBinding(FavoriteAdapter target, View source) {
    this(target, source.getContext());
  }

  @Override
  public void unbind() {
  }
}
