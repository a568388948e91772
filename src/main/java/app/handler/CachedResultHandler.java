package app.handler;

import com.google.gson.Gson;

/**
 * Success side of an API call: holds the parsed response body and is posted on the bus as the
 * result event. Each subclass is its own event type.
 */
public class CachedResultHandler<T> {

    private static final Gson GSON = new Gson();

    private T result;

    public void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /**
     * True when the other handler holds an equal result. Entities do not override equals, so the
     * results are compared by their JSON form.
     */
    public boolean hasSameData(CachedResultHandler<?> other) {
        return other != null && GSON.toJson(result).equals(GSON.toJson(other.result));
    }
}
