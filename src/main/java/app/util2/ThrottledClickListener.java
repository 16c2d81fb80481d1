package app.util2;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * A custom OnClickListener that ensures clicks are handled at a throttled rate.
 * This prevents multiple rapid clicks.
 */
public final class ThrottledClickListener implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);

    /**
     * This field is static, so every instance shares one window. A click on one view blocks any
     * other view for the rest of that second.
     */
    public static long lastClickTime = 0L;

    public final View.OnClickListener clickHandler;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Constructor that accepts a Callback (lambda) to handle onClick events.
     *
     * @param listener The lambda/callback function to execute on click.
     */
    public ThrottledClickListener(Function1<? super View, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The callback is wrapped once here. onClick forwards only the clicks that pass the
        // throttle.
        this.clickHandler = (view) -> {
            invokeListener(listener, view);
        };
    }

    /**
     * Overrides the default onClick() method to throttle click events.
     * Ensures that a click is only handled if at least 1000 ms has passed since the last click.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        final long currentTime = System.currentTimeMillis();

        // Ensure a minimum interval of 1000 ms between consecutive clicks
        final long throttleInterval = 1_000;
        // With lastClickTime at 0, the first click always passes. A click exactly 1000 ms later is
        // accepted.
        if (currentTime >= lastClickTime + throttleInterval) {
            lastClickTime = currentTime;
            clickHandler.onClick(v);
        }
    }

    // Passes the clicked view on to the wrapped callback
    public static final void invokeListener(Function1<? super View, Unit> listener, View it) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        listener.invoke(it);
    }
}
