/*
 * Fills a UserNotExistingDialogFragment's title and message from string resources of the given
 * context; only strings are bound, no views.
 */
package it.onair.suedtirol1.ui.register.existing;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class UserNotExistingDialogFragment_ViewBinding implements Unbinder {

    public UserNotExistingDialogFragment_ViewBinding(UserNotExistingDialogFragment view, Context context) {
        Resources res = context.getResources();

        view.title = res.getString(R.string.user_not_existing_title);
        view.message = res.getString(R.string.user_not_existing_info);
    }

    /**
     * Uses the view only to reach its context, then delegates to the Context constructor.
     */
    @Deprecated
    public UserNotExistingDialogFragment_ViewBinding(UserNotExistingDialogFragment view, View source) {
        this(view, source.getContext());
    }

    @Override
    public void unbind() {
    }
}
