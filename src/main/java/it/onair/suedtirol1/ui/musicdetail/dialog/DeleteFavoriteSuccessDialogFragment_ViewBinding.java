/*
 * Fills the delete-success dialog by reading its two string resources into the target's title and
 * message fields. The View constructor just passes on that view's context, and unbind has nothing
 * to release because only strings are assigned.
 */
package it.onair.suedtirol1.ui.musicdetail.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class DeleteFavoriteSuccessDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public DeleteFavoriteSuccessDialogFragment_ViewBinding(DeleteFavoriteSuccessDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public DeleteFavoriteSuccessDialogFragment_ViewBinding(DeleteFavoriteSuccessDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.delete_favorite_success_title);
        target.message = res.getString(R.string.delete_favorite_success_info);
    }

    @Override
    public void unbind() {
    }
}
