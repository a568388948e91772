/*
 * Returns NewsModule's news player presenter for the given bus, or throws NullPointerException if
 * the module yields null.
 */
package app.di;

import app.di.internal.Preconditions;
import it.onair.suedtirol1.ui.news.NewsPlayerPresenter;
import org.greenrobot.eventbus.EventBus;

public final class NewsPlayerProvider {
    public static NewsPlayerPresenter provide(NewsModule module, EventBus eventBus) {
        return Preconditions.checkNonNullResult(module.newsPlayerPresenter(eventBus));
    }
}
