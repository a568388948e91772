/*
 * Loads the wrong-verification-code title and message from the resources into the dialog
 * fragment's string fields.
 */
package it.onair.suedtirol1.ui.register.verifycode;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class WrongCodeDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public WrongCodeDialogFragment_ViewBinding(WrongCodeDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public WrongCodeDialogFragment_ViewBinding(WrongCodeDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.wrong_verification_code_title);
        target.message = res.getString(R.string.wrong_verification_code_info);
    }

    @Override
    public void unbind() {
    }
}
