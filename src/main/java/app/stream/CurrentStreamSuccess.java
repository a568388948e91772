/*
 * Carries the CurrentStream of a successful request; getResponse and getStream both return the
 * same getResult() value, so either name works.
 */
package app.stream;

import it.onair.suedtirol1.business.entity.CurrentStream;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentStream.
 */
public class CurrentStreamSuccess extends CachedResultHandler<CurrentStream> {

    public CurrentStream getResponse() {
        return getResult();
    }

    public CurrentStream getStream() {
        return getResult();
    }

}
