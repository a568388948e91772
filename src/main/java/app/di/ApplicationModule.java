/*
 * Holds the Application given at construction and builds preference objects from an Application;
 * providePreferenceStore creates a new AppPreferences on every call.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import app.settings.AppPreferences;

public class ApplicationModule {
    private Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }

    AppPreferences providePreferenceStore(SharedPreferences preferences, Application application) {
        return new AppPreferences(preferences, application);
    }

    /**
     * Returns the default SharedPreferences of the Application passed in, which need not be the
     * stored one.
     */
    SharedPreferences provideSharedPreferences(Application Application) {
        return PreferenceManager.getDefaultSharedPreferences(Application);
    }
}
