/*
 * Fills the seven progress-message fields of RegisterActivity from string resources after the base
 * activity binding has run. All three constructors end in the Context constructor.
 */
package it.onair.suedtirol1.ui.register;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity_ViewBinding;

public class RegisterActivity_ViewBinding extends AbstractS1Activity_ViewBinding {

    @Deprecated
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this(target, source.getContext());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The activity is itself a Context, so it serves as both the target and the resource
        // source.
        this(target, target);
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, Context context) {
        // The base activity's bindings are filled first, then the strings specific to this screen.
        super(target, context);
        Resources res = context.getResources();
        target.progressGetCode = res.getString(R.string.progress_get_code);
        target.progressRegister = res.getString(R.string.progress_register);
        target.progressAuthenticate = res.getString(R.string.progress_authenticate);
        target.progressUpdatingUser = res.getString(R.string.progress_updating_user);
        target.progressAuthenticateExternal = res.getString(R.string.progress_authenticate_external);
        target.progressUserExists = res.getString(R.string.progress_user_exists);
        target.progressAnnunciatorRegistration = res.getString(R.string.progress_annunciator_registration);
    }

}
