/*
 * Returns an empty ConcurrentHashMap with the given initial capacity, typed with non-null keys and
 * values.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

fun <K : Any, V : Any> newConcurrentMap(initialCapacity: Int): MutableMap<K, V> {
    return ConcurrentHashMap(initialCapacity)
}
