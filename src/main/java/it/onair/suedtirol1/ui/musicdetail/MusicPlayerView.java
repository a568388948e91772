/*
 * Callbacks a player presenter sends to MusicDetailFragment when playback stops or buffering is
 * cancelled.
 */
package it.onair.suedtirol1.ui.musicdetail;

public interface MusicPlayerView {
    void onPlaybackStopped();
    void onBufferingCancelled();
}
