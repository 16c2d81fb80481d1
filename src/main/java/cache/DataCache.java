/*
 * A key-value store that can also read a stored entry back as a given reflective Type.
 */
package cache;

import app.prefs.KeyValueStore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Type;

public interface DataCache extends KeyValueStore {
    @Nullable
    Object read(@Nullable final String key,@NotNull  final Type type);
}
