/*
 * Reads the insert-success title and message strings from the given context's resources into the
 * dialog's fields. The View-based constructor uses only that view's context, and unbind has no
 * work because nothing but strings is held.
 */
package it.onair.suedtirol1.ui.musicdetail.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class InsertFavoriteSuccessDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public InsertFavoriteSuccessDialogFragment_ViewBinding(InsertFavoriteSuccessDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public InsertFavoriteSuccessDialogFragment_ViewBinding(InsertFavoriteSuccessDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.insert_favorite_success_title);
        target.message = res.getString(R.string.insert_favorite_success_info);
    }

    @Override
    public void unbind() {
    }
}
