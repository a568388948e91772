/*
 * Builds the two news presenters, each new per call and bound to the given event bus:
 * NewsEventSubscriber behind NewsPresenter and AudioNewsPresenter behind NewsPlayerPresenter.
 */
package app.di;

import it.onair.suedtirol1.ui.news.AudioNewsPresenter;
import it.onair.suedtirol1.ui.news.NewsEventSubscriber;
import it.onair.suedtirol1.ui.news.NewsPlayerPresenter;
import it.onair.suedtirol1.ui.news.NewsPresenter;
import org.greenrobot.eventbus.EventBus;

public class NewsModule {

    NewsPresenter newsPresenter(EventBus eventBus) {
        return new NewsEventSubscriber(eventBus);
    }

    NewsPlayerPresenter newsPlayerPresenter(EventBus eventBus) {
        return new AudioNewsPresenter(eventBus);
    }
}
