/*
 * Sets a view to GONE, removing it from layout as well as from sight.
 */
package app.util3;

import android.view.View;

public final class ViewExtensionsKt {
    public static final void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
