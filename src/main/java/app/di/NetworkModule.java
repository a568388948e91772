package app.di;

import android.app.Application;
import android.util.Base64;

import it.onair.suedtirol1.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class NetworkModule {

    tc.f0_2 provideHttpClient(final Application application) {
        String username = application.getResources().getString(R.string.api_username);
        String password = application.getResources().getString(R.string.api_password);
        // NO_WRAP keeps line breaks out of the Base64 text, which would break the header value.
        // getBytes() uses the platform default charset.
        final String authorization = "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);

        tc.f0_2.b_2 httpClientBuilder = new tc.f0_2.b_2();
        httpClientBuilder.a(new tc.c0_2() {
            @Override
            public tc.k0_2 a(tc.c0_2.a_2 chain) throws IOException {
                // The authorization value built above is reused on each call; only App-Identifier
                // is read from resources each time.
                tc.i0_2 original = chain.e();

                // Request customization: add request headers
                tc.i0_2 request = original.h()
                        .c("Authorization", authorization)
                        .c("User-Agent", "AndroidOS")
                        .c("Accept", "application/json")
                        .c("App-Identifier", application.getString(R.string.app_identifier))
                        .e(original.g(), original.a())
                        .a();

                return chain.a(request);
            }
        });

        // 10 * 60 = 600, given in seconds.
        httpClientBuilder.d(10 * 60, TimeUnit.SECONDS);

        return httpClientBuilder.b();
    }

    id.v_2 provideRetrofit(tc.f0_2 httpClient, Application application) {
        String baseUrl = application.getResources().getString(R.string.api_url);

        return new id.v_2.b_2()
                .b(baseUrl)
                .a(jd.a_2.f())
                .f(httpClient)
                .d();
    }
}
