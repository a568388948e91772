/*
 * Turns a Retrofit callback into EventBus posts. A 2xx response fills the success handler with the
 * body and posts it, either plain or as a sticky event. Other responses and transport failures go
 * to the optional error handler. A transport failure is retried by enqueuing a clone with this
 * same instance, after a delay that doubles each time until the handler's retry limit is passed.
 * Without an error handler, errors post nothing and nothing is retried.
 */
package api;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

import app.content.CacheHitEvent;
import app.handler.CachedResultHandler;
import app.handler.ErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T> {

    private EventBus eventBus;
    private CachedResultHandler<T> successHandler;
    private ErrorHandler<T> errorHandler;
    private boolean cacheEnabled;
    /**
     * Shared by every retry of one request, because each clone is enqueued with this same callback
     * instance.
     */
    private int retryCount = 0;

    public ApiCallback(EventBus eventBus, CachedResultHandler<T> successHandler, ErrorHandler<T> errorHandler, boolean cacheEnabled) {
        this.eventBus = eventBus;
        this.successHandler = successHandler;
        this.errorHandler = errorHandler;
        this.cacheEnabled = cacheEnabled;
    }

    public ApiCallback(EventBus eventBus, CachedResultHandler<T> successHandler, boolean cacheEnabled) {
        this(eventBus, successHandler, null, cacheEnabled);
    }

    private void retry(Call<T> call) {
        enqueueClone(call);
    }

    private void enqueueClone(Call<T> call) {
        // A Retrofit Call can run only once, so a retry needs a fresh clone of the same request.
        Call<T> clone = call.clone();
        clone.enqueue(this);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() >= 200 && response.code() < 300) {
            successHandler.setResult(response.body());
            if (cacheEnabled) {
                // An unchanged result re-announces the stored sticky event instead of replacing it
                CachedResultHandler<T> cachedHandler = eventBus.getStickyEvent(successHandler.getClass());
                if (cachedHandler != null && cachedHandler.hasSameData(successHandler)) {
                    eventBus.post(new CacheHitEvent(cachedHandler));
                } else {
                    eventBus.postSticky(successHandler);
                }
            } else {
                eventBus.post(successHandler);
            }
        } else {
            if (errorHandler == null) {
                return;
            }
            errorHandler.setError(response.errorBody());
            eventBus.post(errorHandler);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (errorHandler != null) {
            if (++retryCount <= errorHandler.getMaxRetries()) {
                // The delay is 300 ms times 2^(retryCount-1), giving 300, 600 and 1200 ms for
                // attempts one to three. new Handler() binds to the current thread's Looper, so
                // this must run on a thread that has one.
                int exponentialDelay = (int) (300 * Math.pow(2, Math.max(0, retryCount - 1)));
                new Handler().postDelayed(() -> retry(call), exponentialDelay);
            } else {
                eventBus.post(errorHandler);
            }
        }
    }
}
