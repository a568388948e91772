package app.event;

/**
 * Request to move the news audio to a position in ms (NewsStreamService).
 */
public class SeekRequestEvent {

    private final int position;

    public SeekRequestEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
