/*
 * Named subclass rejecting a null name, checked after the base stores it.
 */
package app.named;

import kotlin.jvm.internal.Intrinsics;

public final class NamedRecord extends NamedBase {
    public NamedRecord(String name) {
        super(name);
        Intrinsics.checkNotNullParameter(name, "name");
    }
}
