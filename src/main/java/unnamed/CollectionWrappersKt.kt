/*
 * Returns read-only wrappers: the set is copied before wrapping, while the map is wrapped as a
 * live view.
 */
package unnamed

import java.util.Collections

public fun <T> toUnmodifiableSet(set: Set<T>): Set<T> {
    return Collections.unmodifiableSet(set.toSet())
}

/**
 * Later changes to the passed map remain visible through the returned map.
 */
public fun <K, V> toUnmodifiableMap(map: Map<K, V>): Map<K, V> {
    return Collections.unmodifiableMap(map)
}
