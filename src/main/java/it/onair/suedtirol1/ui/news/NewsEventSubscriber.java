/*
 * Relays news-loading results from the EventBus to a news view between onShow and onHide. Loaded
 * news is shown, playback errors show an error, and a cache hit for a news result ends the refresh
 * indicator. attachView must come first, because the sticky NewsSuccess handler can fire during
 * registration and uses view.
 */
package it.onair.suedtirol1.ui.news;

import app.content.CacheHitEvent;
import app.content.NewsSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.PlaybackErrorEvent;

public class NewsEventSubscriber implements NewsPresenter {

    private EventBus eventBus;
    private NewsView view;

    public NewsEventSubscriber(EventBus pEventBus) {
        this.eventBus = pEventBus;
    }

    @Override
    public void onShow() {
        eventBus.register(this);
    }

    @Override
    public void onHide() {
        eventBus.unregister(this);
    }

    @Override
    public void attachView(NewsView pView) {
        this.view = pView;
    }

    @Subscribe
    public void on(PlaybackErrorEvent pErrorEvent) {
        view.showError();
    }

    @Subscribe
    public void on(CacheHitEvent pCacheHitEvent) {
        // The exact class comparison means a cached event of any NewsSuccess subclass does not
        // match.
        if (pCacheHitEvent.getEvent().getClass() == NewsSuccess.class) {
            view.hideRefreshing();
        }
    }

    @Subscribe(sticky = true)
    public void on(NewsSuccess pNewsSuccessEvent) {
        view.showNews(pNewsSuccessEvent.getNews());
    }

}
