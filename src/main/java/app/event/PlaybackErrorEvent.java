package app.event;

import it.onair.suedtirol1.business.entity.AudioSource;

/**
 * Posted by NewsStreamService when a news audio source could not be played.
 */
public class PlaybackErrorEvent {

    private final AudioSource source;

    public PlaybackErrorEvent(AudioSource source) {
        this.source = source;
    }
}
