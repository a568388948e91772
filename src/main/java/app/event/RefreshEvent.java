package app.event;

/**
 * Asks a WakefulService to run its work at once.
 */
public class RefreshEvent {
}
