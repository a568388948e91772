/*
 * Supplies Retrofit by resolving an OkHttpClient and the Application from their providers on each
 * get() and passing them to NetworkModule, which builds a new Retrofit every time. The client
 * provider may itself build a new client on each call. Two get() calls can therefore end up with
 * different clients and interceptors unless the providers are cached.
 */
package app.di;

import android.app.Application;
import app.di.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Provider<Retrofit> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> httpClient;
    private final Provider<Application> application;

    public RetrofitProvider(
            NetworkModule module,
            Provider<OkHttpClient> httpClient,
            Provider<Application> application) {
        this.module = module;
        this.httpClient = httpClient;
        this.application = application;
    }

    public static RetrofitProvider create(
            NetworkModule module,
            Provider<OkHttpClient> httpClient,
            Provider<Application> application) {
        return new RetrofitProvider(module, httpClient, application);
    }

    public static Retrofit provide(NetworkModule module, OkHttpClient httpClient, Application application) {
        return Preconditions.checkNonNullResult(module.provideRetrofit(httpClient, application));
    }

    @Override
    public Retrofit get() {
        return provide(module, httpClient.get(), application.get());
    }
}
