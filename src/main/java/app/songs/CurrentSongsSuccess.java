/*
 * Carries the CurrentSongs of a successful request; getResponse, getSongs and getData each return
 * the same getResult() value, so callers may use any of them.
 */
package app.songs;

import it.onair.suedtirol1.business.entity.CurrentSongs;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentSongs.
 */
public class CurrentSongsSuccess extends CachedResultHandler<CurrentSongs> {

    public CurrentSongs getResponse() {
        return getResult();
    }

    public CurrentSongs getSongs() {
        return getResult();
    }

    public CurrentSongs getData() {
        return getResult();
    }

}
