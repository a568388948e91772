package app.news;

import it.onair.suedtirol1.business.entity.CurrentNews;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed CurrentNews.
 */
public class CurrentNewsSuccess extends CachedResultHandler<CurrentNews> {

    public CurrentNews getCurrentNews() {
        return getResult();
    }

}
