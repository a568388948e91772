package it.onair.suedtirol1.business.player;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Builds the ExoPlayer instances of the radio and the preview service.
 */
public class MediaControls {

    private final Context context;

    public MediaControls(Context context) {
        this.context = context;
    }

    /**
     * Returns a prepared player for the stream at url. It does not play yet: the services switch
     * playWhenReady on when the player reports a state change.
     */
    public SimpleExoPlayer createPlayer(String url) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.setMediaItem(MediaItem.fromUri(url));
        player.setPlayWhenReady(false);
        player.prepare();
        return player;
    }
}
