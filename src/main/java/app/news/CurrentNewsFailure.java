package app.news;

import it.onair.suedtirol1.business.entity.CurrentNews;

import app.handler.ErrorHandler;

/**
 * API failure of a request answered with CurrentNews.
 */
public class CurrentNewsFailure extends ErrorHandler<CurrentNews> {
}
