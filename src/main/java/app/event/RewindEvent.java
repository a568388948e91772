package app.event;

/**
 * Request to skip the news audio back by news_backward_button_time.
 */
public class RewindEvent {
}
