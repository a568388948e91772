package app.event;

/**
 * Request to skip the news audio forward by news_foreward_button_time.
 */
public class ForwardEvent {
}
