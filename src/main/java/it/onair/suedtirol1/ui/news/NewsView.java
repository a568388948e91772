/*
 * What NewsFragment displays for its presenter: an error, the end of refreshing and a loaded News
 * list.
 */
package it.onair.suedtirol1.ui.news;

import it.onair.suedtirol1.business.entity.News;

public interface NewsView {

    void showError();

    void hideRefreshing();

    void showNews(News news);

}
