/*
 * Calls the player views make into their presenter: attach a view, load audio, and play, pause,
 * seek, rewind or fast-forward a given AudioSource. Starting the live stream and the show and hide
 * calls from ScreenLifecycle complete it.
 */
package it.onair.suedtirol1.ui.news;

import it.onair.suedtirol1.business.entity.AudioSource;
import it.onair.suedtirol1.ui.ScreenLifecycle;

public interface NewsPlayerPresenter extends ScreenLifecycle {

    void attachView(NewsPlayerView view);

    void loadAudio(AudioSource as);

    void play(AudioSource as);

    void pause(AudioSource as);

    void seekTo(AudioSource as, int millis);

    void startStream();

    void rewind(AudioSource currentAudioSource);

    void fastForward(AudioSource currentAudioSource);
}
