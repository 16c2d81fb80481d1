package resources;

import com.lanlemex.shoq.R;

/**
 * Layouts that the app's own views inflate into themselves.
 */
public final class Layouts {
    public static final int connect_edit_text_view = R.layout.connect_edit_text_view;

    private Layouts() {
    }
}
