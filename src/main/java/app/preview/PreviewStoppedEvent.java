package app.preview;

/**
 * Posted by PreviewStreamService when a preview was stopped.
 */
public class PreviewStoppedEvent {
}
