package app.playback;

/**
 * Request to play the live radio stream (RadioStreamService subscribes sticky).
 */
public class PlayEvent {
}
