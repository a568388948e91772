package app.preview;

import it.onair.suedtirol1.business.entity.Song;

/**
 * Posted by PreviewStreamService when the preview of a song plays.
 */
public class PreviewPlayingEvent {

    private final Song song;

    public PreviewPlayingEvent(Song song) {
        this.song = song;
    }
}
