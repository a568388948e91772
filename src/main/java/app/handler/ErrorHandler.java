package app.handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import it.onair.suedtirol1.business.entity.SimpleError;

import okhttp3.ResponseBody;

/**
 * Failure side of an API call, posted on the bus as the failure event. After an error status it
 * holds the server's error body ({message, errors}); after a network failure it holds nothing.
 */
public class ErrorHandler<T> {

    private SimpleError error;

    /**
     * Reads the error body. A missing or unreadable body leaves no error details.
     */
    public void setError(ResponseBody body) {
        if (body == null) {
            return;
        }
        try {
            error = new Gson().fromJson(body.charStream(), SimpleError.class);
        } catch (JsonParseException e) {
            error = null;
        } finally {
            body.close();
        }
    }

    public String getMessage() {
        return error != null ? error.getMessage() : null;
    }

    /**
     * The server's error code, sent in the body's "errors" field.
     */
    public String getCode() {
        return error != null ? error.getErrors() : null;
    }

    public String getErrorCode() {
        return getCode();
    }

    /**
     * Network failures are retried this many times before the failure is posted.
     */
    public int getMaxRetries() {
        return 3;
    }
}
