package app.songs;

import it.onair.suedtirol1.business.entity.CurrentSongs;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with CurrentSongs.
 */
public class CurrentSongsFailure extends ErrorHandler<CurrentSongs> {
}
