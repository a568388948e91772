/*
 * Connects a RegisterFragment to its inflated layout in one constructor call. Each required view
 * is found by id, the terms checkbox and three buttons are stored in fragment fields, check
 * changes and clicks are routed to fragment methods, and the terms URL string is read from
 * resources. Every listener captures the fragment, so the fragment's fields and methods must be
 * reachable from this package.
 */
package it.onair.suedtirol1.ui.register;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class RegisterFragment_ViewBinding implements Unbinder {

    /**
     * findRequiredView throws when an id is not found under source; the quoted description only
     * names the field and method in that error.
     */
    public RegisterFragment_ViewBinding(final RegisterFragment fragment, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.register_agb_confirm, "field 'cbAgbConfirm' and method 'toggleAgbConfirmation'");
        fragment.cbAgbConfirm = Utils.castView(view, R.id.register_agb_confirm, "field 'cbAgbConfirm'", AppCompatCheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                fragment.toggleAgbConfirmation();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_google, "field 'btnLoginWithGoogle' and method 'goToLoginWithGoogle'");
        fragment.btnLoginWithGoogle = Utils.castView(view, R.id.login_google, "field 'btnLoginWithGoogle'", AppCompatButton.class);
        // Clicks go through DebouncingOnClickListener, which calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.goToLoginWithGoogle();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_fb, "field 'btnLoginWithFacebook' and method 'goToLoginWithFacebook'");
        fragment.btnLoginWithFacebook = Utils.castView(view, R.id.login_fb, "field 'btnLoginWithFacebook'", AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.goToLoginWithFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.new_registration, "field 'btnNewRegistration' and method 'goToRegistration'");
        fragment.btnNewRegistration = Utils.castView(view, R.id.new_registration, "field 'btnNewRegistration'", AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.goToRegistration();
            }
        });
        // These two views are only clicked, never kept in a field, so the found View is used once
        // for its listener.
        Utils.findRequiredView(source, R.id.login_existing, "method 'goToAuthenticateExisting'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.goToAuthenticateExisting();
            }
        });
        Utils.findRequiredView(source, R.id.agb_button, "method 'goToAgb'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.goToAgb();
            }
        });
        // Resolved through the source view's context, so the string follows that context's
        // configuration, such as its locale.
        fragment.agbUrl = source.getContext().getResources().getString(R.string.agb_url);
    }

    @Override
    public void unbind() {
    }
}
