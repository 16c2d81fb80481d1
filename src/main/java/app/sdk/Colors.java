package app.sdk;

import com.lanlemex.shoq.R;

/**
 * The colours that the player's controls tint their buttons with: white at rest, orange while
 * selected.
 */
public final class Colors {
    public static final int white = R.color.white;
    public static final int orange = R.color.orange;

    private Colors() {
    }
}
