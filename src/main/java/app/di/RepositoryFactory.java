/*
 * Builds the ApiService on demand: get() resolves the Retrofit provider and passes the client to
 * ApiModule.provideApiService, which calls retrofit.create, and the result goes through
 * Preconditions.checkNonNullResult. No instance is cached here, so each get() calls
 * retrofit.create again.
 */
package app.di;

import api.ApiService;
import app.di.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Provides the ApiService made by ApiModule from the Retrofit client; unscoped on its own.
 */
public final class RepositoryFactory implements Provider<ApiService> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofit;

    public RepositoryFactory(ApiModule module, Provider<Retrofit> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    public static RepositoryFactory create(ApiModule module, Provider<Retrofit> retrofit) {
        return new RepositoryFactory(module, retrofit);
    }

    public static ApiService provide(ApiModule module, Retrofit retrofit) {
        return Preconditions.checkNonNullResult(module.provideApiService(retrofit));
    }

    @Override
    public ApiService get() {
        return provide(module, retrofit.get());
    }
}
