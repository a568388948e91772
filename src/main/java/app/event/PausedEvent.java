package app.event;

import it.onair.suedtirol1.business.entity.AudioSource;

/**
 * Posted sticky by NewsStreamService when a news audio source was paused or has ended.
 */
public class PausedEvent {

    private final AudioSource source;

    public PausedEvent(AudioSource source) {
        this.source = source;
    }

    public AudioSource getSource() {
        return source;
    }
}
