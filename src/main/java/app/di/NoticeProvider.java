/*
 * Gives static access to NoticeModule's notice presenter. Arguments go through unchanged, and a
 * null result becomes a NullPointerException instead of reaching the caller.
 */
package app.di;

import api.RequestSender;
import app.di.internal.Preconditions;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.notice.NoticePresenter;
import org.greenrobot.eventbus.EventBus;

public final class NoticeProvider {
    public static NoticePresenter provide(NoticeModule module, EventBus eventBus, AppPreferences preferences, RequestSender service) {
        return Preconditions.checkNonNullResult(module.noticePresenter(eventBus, preferences, service));
    }
}
