/*
 * Lets MusicDetailFragment attach itself, play a song and stop it; onShow and onHide come from
 * ScreenLifecycle.
 */
package it.onair.suedtirol1.ui.musicdetail;

import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface MusicPlayerPresenter extends ScreenLifecycle {
    void attachView(MusicPlayerView view);
    void play(Song song);
    void stop();
}
