/*
 * Provides the OkHttpClient, resolving the Application from its injected provider on each get()
 * and passing it to NetworkModule. The module builds a new client with its own interceptor every
 * time. Each get() therefore returns a distinct client unless this provider is cached by a scoping
 * wrapper.
 */
package app.di;

import android.app.Application;
import app.di.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpClientProvider implements Provider<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Application> application;

    public HttpClientProvider(NetworkModule module, Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static HttpClientProvider create(NetworkModule module, Provider<Application> application) {
        return new HttpClientProvider(module, application);
    }

    public static OkHttpClient provide(NetworkModule module, Application application) {
        return Preconditions.checkNonNullResult(module.provideHttpClient(application));
    }

    @Override
    public OkHttpClient get() {
        return provide(module, application.get());
    }
}
