/*
 * Fills a RegisterSuccessDialogFragment's title and message from string resources of the given
 * context; only strings are bound, no views.
 */
package it.onair.suedtirol1.ui.register;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class RegisterSuccessDialogFragment_ViewBinding implements Unbinder {

    public RegisterSuccessDialogFragment_ViewBinding(RegisterSuccessDialogFragment view, Context context) {
        Resources res = context.getResources();

        view.title = res.getString(R.string.register_success_title);
        view.message = res.getString(R.string.register_success_info);
    }

    /**
     * Uses the view only to reach its context, then delegates to the constructor above.
     */
    @Deprecated
    public RegisterSuccessDialogFragment_ViewBinding(RegisterSuccessDialogFragment view, View source) {
        this(view, source.getContext());
    }

    @Override
    public void unbind() {
    }
}
