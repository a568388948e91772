package app.content;

import it.onair.suedtirol1.business.entity.News;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with News.
 */
public class NewsFailure extends ErrorHandler<News> {
}
