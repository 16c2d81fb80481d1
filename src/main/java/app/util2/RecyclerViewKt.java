package app.util2;

import androidx.recyclerview.widget.RecyclerView;

import app.collections.m_2;

/** Attaches touch scroll stopper to recyclerview */
public final class RecyclerViewKt {
    public static final void attachTouchScrollListener(RecyclerView recyclerView) {
        m_2.f(recyclerView, "<this>");
        // One instance must see both touch events and scroll state changes, so it is registered as
        // both listeners. Each call adds a new pair.
        TouchScrollListener listener = new TouchScrollListener();
        recyclerView.addOnItemTouchListener(listener);
        recyclerView.addOnScrollListener(listener);
    }
}
