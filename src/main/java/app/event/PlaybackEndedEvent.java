package app.event;

/**
 * A finished song preview.
 */
public class PlaybackEndedEvent {
}
