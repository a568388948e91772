package app.playback;

/**
 * Posted sticky by RadioStreamService when it leaves the foreground on its stop action.
 */
public class AppVisibleEvent {
}
