package app.di;

import api.ApiService;
import app.di.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Provides the ApiService made by NetworkModule2 from the Retrofit client; unscoped on its own.
 */
public final class RepositoryFactory implements Provider<ApiService> {
    private final NetworkModule2 module;
    private final Provider<Retrofit> retrofit;

    public RepositoryFactory(NetworkModule2 module, Provider<Retrofit> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    public static RepositoryFactory create(NetworkModule2 module, Provider<Retrofit> retrofit) {
        return new RepositoryFactory(module, retrofit);
    }

    public static ApiService provide(NetworkModule2 module, Retrofit retrofit) {
        return Preconditions.checkNonNullResult(module.provideApiService(retrofit));
    }

    @Override
    public ApiService get() {
        return provide(module, retrofit.get());
    }
}
