package app.playback;

/**
 * Request to pause the live radio stream (RadioStreamService subscribes sticky).
 */
public class PauseEvent {
}
