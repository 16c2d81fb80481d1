package app.sdk;

import com.lanlemex.shoq.R;

/**
 * Colours of the player's controls (MediaControllerView: a button's tint, white, or orange while
 * its choice is on).
 */
public final class Colors {
    public static final int white = R.color.white;
    public static final int orange = R.color.orange;

    private Colors() {
    }
}
