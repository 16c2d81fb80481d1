package ui.settings;

import app.launch.Launchable;

/**
 * Click Action Handler
 *
 * Handles:
 * - Click Actions for Settings Items
 */

public interface ClickActionHandler {

    /**
     * Resolves default arguments for performClickAction. A non-null last argument is rejected.
     */
    final class ClickActionDefaults {

        // Applies the default title (null) when bit 2 of the mask is set
        public static void performClickActionDefaults(ClickActionHandler handler, Launchable launchable, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: performClickAction");
            }
            if ((i & 2) != 0) {
                str = null;
            }
            // The callers shown always pass mask 2, so the title arrives as null.
            handler.performClickAction(launchable, str);
        }
    }

    void performClickAction(Launchable action, String title);
}
