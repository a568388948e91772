/*
 * Fills RegistrationFragment's three input fields and its progress text from the inflated view,
 * and routes register_button clicks to register(). findRequiredViewAsType fails at bind time if an
 * id is missing or the view has another type, so the layout must contain all three inputs.
 */
package it.onair.suedtirol1.ui.register.registration;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class RegistrationFragment_ViewBinding implements Unbinder {

    public RegistrationFragment_ViewBinding(final RegistrationFragment target, View view) {
        target.etFirstName = Utils.findRequiredViewAsType(view, R.id.first_name, "field 'etFirstName'", AppCompatEditText.class);
        target.etLastName = Utils.findRequiredViewAsType(view, R.id.last_name, "field 'etLastName'", AppCompatEditText.class);
        target.etEmail = Utils.findRequiredViewAsType(view, R.id.email, "field 'etEmail'", AppCompatEditText.class);

        // The debouncing listener drops clicks that follow one another very quickly, so a double
        // tap does not start validation twice.
        Utils.findRequiredView(view, R.id.register_button, "method 'register'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.register();
            }
        });

        Context context = view.getContext();

        // Reads the string through the view's Context, so it follows that context's current
        // configuration.
        target.progressUserExists = context.getResources().getString(R.string.progress_user_exists);
    }

    /**
     * Nothing is released here; the fragment keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
