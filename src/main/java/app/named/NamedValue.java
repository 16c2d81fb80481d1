/*
 * Named subclass that rejects a null name after construction stores it.
 */
package app.named;

import kotlin.jvm.internal.Intrinsics;

public final class NamedValue extends NamedBase {
    public NamedValue(String name) {
        super(name);
        Intrinsics.checkNotNullParameter(name, "name");
    }
}
