package app.playback;

/**
 * Posted sticky by RadioStreamService on every change of its state.
 */
public class AppInvisibleEvent {
}
