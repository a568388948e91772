package app.di;

import android.app.Application;
import app.di.internal.Preconditions;

/**
 * Every get() reruns provideHttpClient, reading resources and calling the module again each time;
 * nothing is cached here.
 */
public final class HttpClientProvider implements vb.a_2 {
    private final NetworkModule module;
    private final vb.a_2<Application> application;

    public HttpClientProvider(NetworkModule module, vb.a_2<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static HttpClientProvider create(NetworkModule module, vb.a_2<Application> application) {
        return new HttpClientProvider(module, application);
    }

    public static tc.f0_2 provide(NetworkModule module, Application application) {
        return Preconditions.checkNonNullResult(module.provideHttpClient(application));
    }

    @Override
    public tc.f0_2 get() {
        return provide(module, application.get());
    }
}
