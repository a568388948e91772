/*
 * Playback states that the stream services keep and branch on.
 */
package it.onair.suedtirol1.business.player;

public enum PlayerState {
    INIT, PLAYING, NOT_PLAYING, BUFFERING
}
