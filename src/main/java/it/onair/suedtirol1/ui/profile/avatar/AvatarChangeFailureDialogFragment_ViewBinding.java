/*
 * Binds the two string resources of AvatarChangeFailureDialogFragment from a Context; unbind
 * clears nothing because only strings are bound.
 */
package it.onair.suedtirol1.ui.profile.avatar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class AvatarChangeFailureDialogFragment_ViewBinding implements Unbinder {
  public AvatarChangeFailureDialogFragment_ViewBinding(AvatarChangeFailureDialogFragment target,
      Context context) {
    Resources res = context.getResources();
    target.title = res.getString(R.string.avatar_change_failure_title);
    target.message = res.getString(R.string.avatar_change_failure_info);
  }

  @Deprecated
  public AvatarChangeFailureDialogFragment_ViewBinding(AvatarChangeFailureDialogFragment target,
      View source) {
    // Takes the Context from the view and delegates, so both entry points resolve the same
    // strings.
    this(target, source.getContext());
  }

  @Override
  public void unbind() {
  }
}
