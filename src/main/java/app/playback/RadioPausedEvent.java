package app.playback;

/**
 * Posted sticky by RadioStreamService once the radio is paused: the paused state.
 */
public class RadioPausedEvent {
}
