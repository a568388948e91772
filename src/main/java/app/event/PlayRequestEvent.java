package app.event;

import it.onair.suedtirol1.business.entity.AudioSource;

/**
 * Request to play a news audio source from a position in ms (NewsStreamService).
 */
public class PlayRequestEvent {

    private final AudioSource audioSource;
    private final int position;

    public PlayRequestEvent(AudioSource audioSource, int position) {
        this.audioSource = audioSource;
        this.position = position;
    }

    public AudioSource getAudioSource() {
        return audioSource;
    }

    public int getPosition() {
        return position;
    }
}
