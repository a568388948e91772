/*
 * Loads the delete-favorite title and message strings into the dialog fragment's fields. The View
 * constructor, reached when binding to a dialog, reads them through that view's context. Only
 * strings are held, so unbind has nothing to release.
 */
package it.onair.suedtirol1.ui.profile.favorite.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class DeleteFavoriteDialogFragment_ViewBinding implements Unbinder {
  public DeleteFavoriteDialogFragment_ViewBinding(DeleteFavoriteDialogFragment target, Context context) {
    Resources res = context.getResources();
    target.title = res.getString(R.string.delete_favorite_title);
    target.message = res.getString(R.string.delete_favorite_info);
  }

  @Deprecated
  public DeleteFavoriteDialogFragment_ViewBinding(DeleteFavoriteDialogFragment target, View source) {
    this(target, source.getContext());
  }

  @Override
  public void unbind() {
  }
}
