/*
 * Supplies AppPreferences by pulling a SharedPreferences and the Application from their own
 * providers on every get(). It passes both to ApplicationModule, which constructs a new
 * AppPreferences each time. The static provide does the same with ready values, for callers that
 * already hold them.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import app.di.internal.Preconditions;
import javax.inject.Provider;
import app.settings.AppPreferences;

public final class PreferenceStoreProvider implements Provider<AppPreferences> {
    private final ApplicationModule module;
    private final Provider<SharedPreferences> preferences;
    private final Provider<Application> application;

    public PreferenceStoreProvider(
            ApplicationModule module,
            Provider<SharedPreferences> preferences,
            Provider<Application> application) {
        this.module = module;
        this.preferences = preferences;
        this.application = application;
    }

    public static PreferenceStoreProvider create(
            ApplicationModule module,
            Provider<SharedPreferences> preferences,
            Provider<Application> application) {
        return new PreferenceStoreProvider(module, preferences, application);
    }

    public static AppPreferences provide(
            ApplicationModule module, SharedPreferences preferences, Application application) {
        return Preconditions.checkNonNullResult(module.providePreferenceStore(preferences, application));
    }

    @Override
    public AppPreferences get() {
        // Both upstream get() calls run before the module call. A failure in either, such as a
        // null Application from ApplicationProvider, therefore surfaces before any AppPreferences
        // is built.
        return provide(module, preferences.get(), application.get());
    }
}
