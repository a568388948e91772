/*
 * Static setters that write four collaborators straight into a MusicDetailHeader's fields: a
 * RequestSender, an EventBus, the app preferences and a detail presenter. Each call simply
 * overwrites its field, so calling a setter again replaces the earlier value.
 */
package it.onair.suedtirol1.ui.musicdetail;

import api.RequestSender;

import app.settings.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public final class MusicDetailHeaderInjector {

    /**
     * The parameter name differs from the field, but the same RequestSender object ends up in
     * requestSender.
     */
    public static void injectFavoritesInteractor(MusicDetailHeader target, RequestSender favoritesInteractor) {
        target.requestSender = favoritesInteractor;
    }

    public static void injectEventBus(MusicDetailHeader target, EventBus eventBus) {
        target.eventBus = eventBus;
    }

    public static void injectPreferences(MusicDetailHeader target, AppPreferences preferences) {
        target.preferences = preferences;
    }

    public static void injectMusicDetailPresenter(MusicDetailHeader target, MusicDetailPresenter presenter) {
        target.presenter = presenter;
    }
}
