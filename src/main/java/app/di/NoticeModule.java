/*
 * Creates a NoticePresenterImpl on every call from the event bus, preferences and request sender,
 * passed through in the order received.
 */
package app.di;

import api.RequestSender;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.notice.NoticePresenter;
import it.onair.suedtirol1.ui.notice.NoticePresenterImpl;
import org.greenrobot.eventbus.EventBus;

public class NoticeModule {

    NoticePresenter noticePresenter(EventBus eventBus, AppPreferences preferences, RequestSender service) {
        return new NoticePresenterImpl(eventBus, preferences, service);
    }
}
