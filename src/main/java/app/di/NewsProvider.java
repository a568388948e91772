/*
 * Obtains NewsModule's news presenter for an event bus and rejects a null result with
 * NullPointerException.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.news.NewsPresenter;
import org.greenrobot.eventbus.EventBus;

public final class NewsProvider {
    public static NewsPresenter provide(NewsModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.newsPresenter(eventBus));
    }
}
