package app.favorite;

import it.onair.suedtirol1.business.entity.FavoriteResult;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed FavoriteResult.
 */
public class FavoritesLoadedEvent extends CachedResultHandler<FavoriteResult> {

    public FavoriteResult getFavorites() {
        return getResult();
    }

}
