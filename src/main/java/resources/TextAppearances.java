package resources;

import com.lanlemex.shoq.R;

/**
 * Text appearance styles that the app's own views apply in code.
 */
public final class TextAppearances {
    public static final int HintInputLayout = R.style.HintInputLayout;

    private TextAppearances() {
    }
}
