package app.event;

/**
 * Request to stop the song preview (PreviewStreamService).
 */
public class PlaybackStopRequest {
}
