/*
 * Callbacks a NewsPlayerPresenter sends to its view: stream button state, playback start and stop,
 * reset, news content and seek progress.
 */
package it.onair.suedtirol1.ui.news;

import it.onair.suedtirol1.business.entity.CurrentNews;

/**
 * Contains the possible actions for the NewsItem objects.
 */
public interface NewsPlayerView {


    void enableStreamButton();

    void disableStreamButton();

    void onPlaybackStopped();

    void onPlaybackStarted(int milliseconds);

    void resetPlayer();

    void setCurrentNews(CurrentNews currentNews);

    void setProgress(int position);

}
