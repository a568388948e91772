package app.content;

import it.onair.suedtirol1.business.entity.News;

import app.handler.CachedResultHandler;

/**
 * API success result holding the parsed News.
 */
public class NewsSuccess extends CachedResultHandler<News> {

    public News getNews() {
        return getResult();
    }

}
