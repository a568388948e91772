package it.onair.suedtirol1.ui.notice;

import app.settings.AppPreferences;

/**
 * Static setters that put dependencies into NoticeFragment fields.
 */
public final class NoticeFragmentInjector {

    public static void setPresenter(NoticeFragment instance, NoticePresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Stores the session in the fragment.
     */
    public static void setSession(NoticeFragment instance, AppPreferences session) {
        instance.session = session;
    }
}
