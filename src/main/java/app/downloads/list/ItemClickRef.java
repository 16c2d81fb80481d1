/*
 * Wraps an ItemViewHolder as a one-argument Kotlin function, so code that expects a Function1 can
 * trigger the holder's performClick; invoke unboxes the Boolean argument and returns Unit.
 */
package app.downloads.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to {@link ItemViewHolder#performClick(boolean)}.
 */
public final class ItemClickRef extends FunctionReferenceImpl implements Function1 {
    public ItemClickRef(Object rec) {
        super(1, rec, ItemViewHolder.class, "performClick", "performClick(Z)V", 0);
    }

    public final void performClick(boolean toggleState) {
        ((ItemViewHolder) this.receiver).performClick(toggleState);
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Object bool) {
        // An argument that is not a Boolean fails this cast with a ClassCastException.
        performClick(((Boolean) bool).booleanValue());
        return Unit.INSTANCE;
    }
}
