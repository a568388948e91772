/*
 * Assigns a supplied player presenter straight into a MusicDetailFragment's presenter field.
 */
package it.onair.suedtirol1.ui.musicdetail;

public final class MusicDetailFragmentInjector {

    public static void injectMusicPlayerPresenter(MusicDetailFragment target, MusicPlayerPresenter presenter) {
        target.presenter = presenter;
    }
}
