package app.favorite;

import it.onair.suedtirol1.business.entity.FavoriteResult;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with FavoriteResult.
 */
public class LoadFavoritesFailure extends ErrorHandler<FavoriteResult> {
}
