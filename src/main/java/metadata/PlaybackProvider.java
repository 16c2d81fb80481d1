package metadata;

import android.net.Uri;

import engine.PlayerEngine;

/**
 * What the player plays at a moment: the stream, its protocol, the player's state and the position
 * and length (milliseconds). The analytics items carry it.
 */
public class PlaybackProvider {

    public final Uri uri;
    public final PlayerEngine.StreamingProtocol protocol;
    public final PlayerEngine.PlayerState state;
    public final long positionMs;
    public final long durationMs;

    public PlaybackProvider(Uri uri, PlayerEngine.StreamingProtocol protocol, PlayerEngine.PlayerState state,
                            long positionMs, long durationMs) {
        this.uri = uri;
        this.protocol = protocol;
        this.state = state;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }
}
