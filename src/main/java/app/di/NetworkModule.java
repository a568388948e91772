/*
 * Builds the HTTP stack for the API. provideHttpClient creates an OkHttpClient whose interceptor
 * adds fixed headers to every request. provideRetrofit wraps a given client with the base URL from
 * resources and Gson conversion. All values come from string resources of the Application passed
 * in, so both methods need a live Application.
 */
package app.di;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import it.onair.suedtirol1.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    OkHttpClient provideHttpClient(final Application application) {
        String username = application.getResources().getString(R.string.api_username);
        String password = application.getResources().getString(R.string.api_password);
        // The Basic credential is encoded once per client. NO_WRAP stops Base64 from inserting
        // line breaks, which would make the header value invalid.
        final String authorization = "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request request = original.newBuilder()
                        .header("Authorization", authorization)
                        .header("User-Agent", "AndroidOS")
                        .header("Accept", "application/json")
                        .header("App-Identifier", application.getString(R.string.app_identifier))
                        .method(original.method(), original.body())
                        .build();

                // header() replaces any caller-set Authorization, User-Agent, Accept or
                // App-Identifier value rather than adding a second one, while the method and body
                // stay as in the original request.
                return chain.proceed(request);
            }
        });

        // 10 * 60 = 600 seconds, so a response may sit idle up to ten minutes between reads before
        // OkHttp fails it. Connect and write timeouts keep OkHttp's defaults.
        httpClientBuilder.readTimeout(10 * 60, TimeUnit.SECONDS);

        return httpClientBuilder.build();
    }

    Retrofit provideRetrofit(OkHttpClient httpClient, Application application) {
        String baseUrl = application.getResources().getString(R.string.api_url);

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                // Results are posted from the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
