/*
 * Loads the user-exists title and message from the resources into the dialog fragment's fields.
 */
package it.onair.suedtirol1.ui.register.registration;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class UserExistsDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public UserExistsDialogFragment_ViewBinding(UserExistsDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public UserExistsDialogFragment_ViewBinding(UserExistsDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.user_exists_title);
        target.message = res.getString(R.string.user_exists_info);
    }

    @Override
    public void unbind() {
    }
}
