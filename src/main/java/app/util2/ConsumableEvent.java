package app.util2;

/** A one-time event wrapper that ensures the value is consumed only once. */
public class ConsumableEvent<T> {
    /**
     * Once true it stays true, and getValue still returns the value afterwards.
     */
    public boolean consumed;
    public final T value;

    public ConsumableEvent(T t) {
        this.value = t;
    }

    /** Returns the value the first time, null afterwards. */
    public final T consume() {
        // A null value looks the same as an already consumed one; isConsumed tells them apart.
        if (consumed) {
            return null;
        }
        consumed = true;
        return value;
    }

    public final boolean isConsumed() {
        return consumed;
    }

    public final T getValue() {
        return value;
    }
}
