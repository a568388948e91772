/*
 * Exposes ApplicationModule as a Provider of the Application; both get and the static provide
 * return the module's stored instance, so every call yields the same object.
 */
package app.di;

import android.app.Application;
import app.di.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationProvider implements Provider<Application> {
    private final ApplicationModule module;

    public ApplicationProvider(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationProvider create(ApplicationModule module) {
        return new ApplicationProvider(module);
    }

    public static Application provide(ApplicationModule module) {
        // A module constructed with null fails here with NullPointerException.
        return Preconditions.checkNonNullResult(module.getApplication());
    }

    @Override
    public Application get() {
        return provide(module);
    }
}
