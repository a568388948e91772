/*
 * Gives the unregistered-user dialog its title and message by reading two string resources from
 * the context into the target's fields. The View constructor just supplies that view's context,
 * and unbind is empty since only strings were assigned.
 */
package it.onair.suedtirol1.ui.musicdetail.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class UserNotRegisteredForFavoritesDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public UserNotRegisteredForFavoritesDialogFragment_ViewBinding(UserNotRegisteredForFavoritesDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public UserNotRegisteredForFavoritesDialogFragment_ViewBinding(UserNotRegisteredForFavoritesDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.user_not_registered_favorite_title);
        target.message = res.getString(R.string.user_not_registered_favorite_info);
    }

    @Override
    public void unbind() {
    }
}
