package app.event;

import it.onair.suedtirol1.business.entity.AudioSource;

/**
 * Posted sticky by NewsStreamService when a news audio source plays.
 */
public class PlaybackStartedEvent {

    private final AudioSource source;
    private final int duration;

    public PlaybackStartedEvent(AudioSource source, int duration) {
        this.source = source;
        this.duration = duration;
    }

    public AudioSource getSource() {
        return source;
    }

    /**
     * The duration of the source in ms.
     */
    public int getState() {
        return duration;
    }
}
