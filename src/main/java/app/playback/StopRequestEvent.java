package app.playback;

/**
 * Posted when playback could not start or failed.
 */
public class StopRequestEvent {
}
