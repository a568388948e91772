/*
 * Binds the two string resources of AvatarChangedDialogFragment from a Context; no views are
 * bound.
 */
package it.onair.suedtirol1.ui.profile.avatar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class AvatarChangedDialogFragment_ViewBinding implements Unbinder {
  public AvatarChangedDialogFragment_ViewBinding(AvatarChangedDialogFragment target,
      Context context) {
    Resources res = context.getResources();
    target.title = res.getString(R.string.avatar_changed_title);
    target.message = res.getString(R.string.avatar_changed_info);
  }

  @Deprecated
  public AvatarChangedDialogFragment_ViewBinding(AvatarChangedDialogFragment target, View source) {
    // Resolves the Context from the view and delegates to the Context constructor.
    this(target, source.getContext());
  }

  @Override
  public void unbind() {
  }
}
