/*
 * Fills VerifyCodeFragment's code field and both info text views from the inflated layout, and
 * routes clicks on the verify_code view to verifyCode(). A missing id or a view of the wrong type
 * makes findRequiredViewAsType fail during binding.
 */
package it.onair.suedtirol1.ui.register.verifycode;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class VerifyCodeFragment_ViewBinding implements Unbinder {

    public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View view) {
        target.etCode = Utils.findRequiredViewAsType(view, R.id.code, "field 'etCode'", AppCompatEditText.class);

        target.tvEmailInfo = Utils.findRequiredViewAsType(view, R.id.verify_code_email_info, "field 'tvEmailInfo'", AppCompatTextView.class);

        target.tvPhoneInfo = Utils.findRequiredViewAsType(view, R.id.verify_phone_email_info, "field 'tvPhoneInfo'", AppCompatTextView.class);

        // The debouncing listener ignores clicks that follow each other very quickly, so one
        // double tap runs the code check only once.
        Utils.findRequiredView(view, R.id.verify_code, "method 'verifyCode'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.verifyCode();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
