/*
 * Supplies SharedPreferences by resolving the Application through its provider and asking
 * ApplicationModule for that application's default preferences. PreferenceManager always points at
 * the same default preferences file for an application. Repeated get() calls therefore see the
 * same stored values even without scoping.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import app.di.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesProvider implements Provider<SharedPreferences> {
    private final ApplicationModule module;
    private final Provider<Application> application;

    public SharedPreferencesProvider(
            ApplicationModule module,
            Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static SharedPreferencesProvider create(ApplicationModule module, Provider<Application> application) {
        return new SharedPreferencesProvider(module, application);
    }

    public static SharedPreferences provide(ApplicationModule module, Application application) {
        return Preconditions.checkNonNullResult(module.provideSharedPreferences(application));
    }

    @Override
    public SharedPreferences get() {
        return provide(module, application.get());
    }
}
