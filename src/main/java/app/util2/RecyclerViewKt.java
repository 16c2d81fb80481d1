/*
 * Registers one TouchScrollListener on a RecyclerView for both its touch and scroll callbacks.
 */
package app.util2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/** Attaches touch scroll stopper to recyclerview */
public final class RecyclerViewKt {
    public static final void attachTouchScrollListener(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // A single instance is needed because the touch deltas it records are read later, when the
        // scroll state changes.
        TouchScrollListener listener = new TouchScrollListener();
        recyclerView.addOnItemTouchListener(listener);
        recyclerView.addOnScrollListener(listener);
    }
}
