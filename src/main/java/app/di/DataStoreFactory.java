/*
 * Builds a RequestSender on demand: get() resolves the three providers afresh and hands their
 * instances to ApiModule.provideRequestSender, whose result goes through
 * Preconditions.checkNonNullResult. No instance is kept here, and the module constructs a new
 * RequestSender each time, so every get() yields a fresh one.
 */
package app.di;

import api.ApiService;
import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Provides the RequestSender made by ApiModule; unscoped on its own.
 */
public final class DataStoreFactory implements Provider<RequestSender> {
    private final ApiModule module;
    private final Provider<EventBus> eventBus;
    private final Provider<ApiService> apiService;
    private final Provider<AppPreferences> preferences;

    public DataStoreFactory(
            ApiModule module,
            Provider<EventBus> eventBus,
            Provider<ApiService> apiService,
            Provider<AppPreferences> preferences) {
        this.module = module;
        this.eventBus = eventBus;
        this.apiService = apiService;
        this.preferences = preferences;
    }

    public static DataStoreFactory create(
            ApiModule module,
            Provider<EventBus> eventBus,
            Provider<ApiService> apiService,
            Provider<AppPreferences> preferences) {
        return new DataStoreFactory(module, eventBus, apiService, preferences);
    }

    /**
     * Static path for callers that already hold the instances; get() delegates here, so both paths
     * share one construction step.
     */
    public static RequestSender provide(
            ApiModule module, EventBus eventBus, ApiService apiService, AppPreferences preferences) {
        return Preconditions.checkNonNullResult(module.provideRequestSender(eventBus, apiService, preferences));
    }

    @Override
    public RequestSender get() {
        // Providers are resolved in argument order, eventBus, apiService, preferences, on every
        // call.
        return provide(module, eventBus.get(), apiService.get(), preferences.get());
    }
}
