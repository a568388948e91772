/*
 * Presenter contract for the news list: attach a NewsView, plus ScreenLifecycle's show and hide.
 */
package it.onair.suedtirol1.ui.news;

import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface NewsPresenter extends ScreenLifecycle {

    void attachView(NewsView view);

}
