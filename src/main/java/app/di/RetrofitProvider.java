package app.di;

import android.app.Application;
import app.di.internal.Preconditions;

/**
 * Resolves the client and the application on every get(), so an unscoped client provider runs the
 * module's client code again each time.
 */
public final class RetrofitProvider implements vb.a_2 {
    private final NetworkModule module;
    private final vb.a_2<tc.f0_2> httpClient;
    private final vb.a_2<Application> application;

    public RetrofitProvider(
            NetworkModule module,
            vb.a_2<tc.f0_2> httpClient,
            vb.a_2<Application> application) {
        this.module = module;
        this.httpClient = httpClient;
        this.application = application;
    }

    public static RetrofitProvider create(
            NetworkModule module,
            vb.a_2<tc.f0_2> httpClient,
            vb.a_2<Application> application) {
        return new RetrofitProvider(module, httpClient, application);
    }

    public static id.v_2 provide(NetworkModule module, tc.f0_2 httpClient, Application application) {
        return Preconditions.checkNonNullResult(module.provideRetrofit(httpClient, application));
    }

    @Override
    public id.v_2 get() {
        // Arguments are evaluated left to right, so httpClient is fetched first.
        return provide(module, httpClient.get(), application.get());
    }
}
