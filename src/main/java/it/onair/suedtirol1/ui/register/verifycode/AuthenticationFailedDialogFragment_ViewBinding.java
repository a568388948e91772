/*
 * Copies the authentication-failed title and message from the resources into the dialog fragment's
 * string fields.
 */
package it.onair.suedtirol1.ui.register.verifycode;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class AuthenticationFailedDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public AuthenticationFailedDialogFragment_ViewBinding(AuthenticationFailedDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public AuthenticationFailedDialogFragment_ViewBinding(AuthenticationFailedDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.authentication_failed_title);
        target.message = res.getString(R.string.authentication_failed_info);
    }

    @Override
    public void unbind() {
    }
}
