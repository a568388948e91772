package app.content;

import app.handler.CachedResultHandler;

/**
 * Posted instead of a result event when a cached request returned the same data as the stored
 * sticky event. Carries that stored event.
 */
public class CacheHitEvent {

    private final CachedResultHandler<?> cachedEvent;

    public CacheHitEvent(CachedResultHandler<?> cachedEvent) {
        this.cachedEvent = cachedEvent;
    }

    public CachedResultHandler<?> getCachedEvent() {
        return cachedEvent;
    }

    public CachedResultHandler<?> getEvent() {
        return cachedEvent;
    }

    public CachedResultHandler<?> getData() {
        return cachedEvent;
    }
}
