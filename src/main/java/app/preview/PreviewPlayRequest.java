package app.preview;

import it.onair.suedtirol1.business.entity.Song;

/**
 * Request to play the preview of a song (PreviewStreamService).
 */
public class PreviewPlayRequest {

    private final Song song;

    public PreviewPlayRequest(Song song) {
        this.song = song;
    }

    public Song getSong() {
        return song;
    }
}
