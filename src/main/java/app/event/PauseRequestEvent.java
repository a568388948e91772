package app.event;

/**
 * Request to pause the news audio (NewsStreamService).
 */
public class PauseRequestEvent {
}
