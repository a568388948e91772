/*
 * Fills the dialog fragment's title and message fields from string resources through the given
 * Context. It binds no views and holds no references, so there is nothing to release later.
 */
package it.onair.suedtirol1.ui.register;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class ExternalAuthenticationFailedDialogFragment_ViewBinding implements Unbinder {

    public ExternalAuthenticationFailedDialogFragment_ViewBinding(ExternalAuthenticationFailedDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.external_auth_failed_title);
        target.message = res.getString(R.string.external_auth_failed_info);
    }

    @Deprecated
    public ExternalAuthenticationFailedDialogFragment_ViewBinding(ExternalAuthenticationFailedDialogFragment target, View source) {
        // Uses the view only for its Context, then does the same resource lookup as the Context
        // constructor.
        this(target, source.getContext());
    }

    @Override
    public void unbind() {
    }

}
