/*
 * Copies a collection's elements into an array by walking its iterator rather than trusting size.
 * The result therefore holds exactly the elements the iterator produced, even if the collection
 * shrank or grew while being read. toArray returns a new array, or the shared EMPTY_ARRAY when
 * nothing is read. toArrayInto reuses the caller's array when the reported size fits and marks the
 * end with a null slot. Otherwise it allocates an array of the same runtime component type.
 */
package app.collections

import java.util.Arrays

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val collection = this
    val size = collection.size
    if (size != 0) {
        val it: Iterator<Any?> = collection.iterator()
        if (it.hasNext()) {
            var result: Array<Any?> = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = it.next()
                if (next >= result.size) {
                    if (!it.hasNext()) {
                        return result
                    }
                    // More elements than reported: grow by about half, capped just below Int.MAX_VALUE
                    var i: Int = next * 3 + 1 ushr 1
                    // The new capacity can be at or below next only when next*3+1 wraps past 32
                    // bits. For example, next=10 gives 15, but next=1500000000 wraps to 102516352.
                    // In that case the capacity jumps to 2147483645, or the call throws if it is
                    // already there.
                    if (i <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        i = 2147483645
                    }
                    result = Arrays.copyOf(result, i)
                } else if (!it.hasNext()) {
                    // Fewer elements than reported: trim to what was read
                    return Arrays.copyOf(result, next)
                }
                index = next
            }
        }
    }
    return EMPTY_ARRAY
}

fun Collection<*>.toArrayInto(array: Array<Any?>?): Array<Any?> {
    val collection = this
    // The null check is explicit so a null argument fails at once, even for an empty collection.
    if (array == null) {
        throw NullPointerException()
    }
    val size: Int = collection.size
    if (size == 0) {
        // An empty collection still nulls the first slot of a non-empty caller array to mark where
        // the contents end.
        if (array.size != 0) {
            array[0] = null
        }
    } else {
        val it: Iterator<Any?> = collection.iterator()
        if (it.hasNext()) {
            var index = 0
            @Suppress("UNCHECKED_CAST")
            var dest: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            while (true) {
                val next = index + 1
                dest[index] = it.next()
                if (next >= dest.size) {
                    if (!it.hasNext()) {
                        return dest
                    }
                    // More elements than reported: grow by about half, capped just below Int.MAX_VALUE
                    var i: Int = next * 3 + 1 ushr 1
                    if (i <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        i = 2147483645
                    }
                    dest = Arrays.copyOf(dest, i)
                } else if (!it.hasNext()) {
                    // next is below dest.size here, so the null marker always fits inside the
                    // caller's array.
                    if (dest === array) {
                        // Mark the end of the copied elements in the caller's array
                        array[next] = null
                        return array
                    }
                    // This array was allocated here, so it is trimmed to the count actually read.
                    return Arrays.copyOf(dest, next)
                }
                index = next
            }
        }
        // The reported size was non-zero but the iterator was empty, so this is handled like an
        // empty collection.
        if (array.size != 0) {
            array[0] = null
        }
    }
    return array
}
