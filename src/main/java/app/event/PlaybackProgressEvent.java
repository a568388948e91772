package app.event;

import it.onair.suedtirol1.business.entity.AudioSource;

/**
 * Posted by NewsStreamService with the playback position in ms of a news audio source.
 */
public class PlaybackProgressEvent {

    private final AudioSource source;
    private final int progress;

    public PlaybackProgressEvent(AudioSource source, int progress) {
        this.source = source;
        this.progress = progress;
    }

    public AudioSource getSource() {
        return source;
    }

    public int getProgress() {
        return progress;
    }
}
