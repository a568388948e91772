/*
 * Static setter that puts the presenter into NewsItem's package-private field.
 */
package it.onair.suedtirol1.ui.news;

public final class NewsItemInjector {

    public static void injectPresenter(NewsItem newsItem, NewsPlayerPresenter presenter) {
        newsItem.presenter = presenter;
    }

}
