/*
 * Binds an AuthenticateExistingFragment to its layout. It stores the email and phone fields, sends
 * clicks on the two authenticate buttons to the matching fragment methods, and loads the progress
 * message string.
 */
package it.onair.suedtirol1.ui.register.existing;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class AuthenticateExistingFragment_ViewBinding implements Unbinder {

    public AuthenticateExistingFragment_ViewBinding(final AuthenticateExistingFragment fragment, View source) {
        // findRequiredViewAsType finds the view and casts it to AppCompatEditText, failing with
        // the quoted description if either step fails.
        fragment.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", AppCompatEditText.class);
        fragment.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", AppCompatEditText.class);
        Utils.findRequiredView(source, R.id.authenticate_by_email, "method 'authenticateByEmail'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.authenticateByEmail();
            }
        });
        Utils.findRequiredView(source, R.id.authenticate_by_phone, "method 'authenticateByPhone'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.authenticateByPhone();
            }
        });
        // The same string the fragment's @BindString names, read through the source view's
        // context.
        fragment.progressUserExists = source.getContext().getResources().getString(R.string.progress_user_exists);
    }

    @Override
    public void unbind() {
    }
}
