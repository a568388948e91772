/*
 * Loads the insert-favorite failure title and message from the context's resources into the
 * dialog's fields. The View constructor reuses that view's context, and unbind is empty because
 * only plain strings are set.
 */
package it.onair.suedtirol1.ui.musicdetail.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class FavoriteFailureDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public FavoriteFailureDialogFragment_ViewBinding(
            FavoriteFailureDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public FavoriteFailureDialogFragment_ViewBinding(
            FavoriteFailureDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.insert_favorite_failure_title);
        target.message = res.getString(R.string.insert_favorite_failure_info);
    }

    @Override
    public void unbind() {
    }
}
