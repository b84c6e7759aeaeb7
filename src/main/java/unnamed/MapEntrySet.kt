/*
 * Read-only entry-set view over an ArrayMap: size and iteration come straight from the map, and
 * membership checks the key lookup plus value equality.
 */
package unnamed

import kotlin.collections.AbstractSet

internal class MapEntrySet<K, V>(private val map: ArrayMap<K, V>) : AbstractSet<Map.Entry<K, V>>(), ReadOnlySet<Map.Entry<K, V>> {
    override val size: Int get() = map.size

    override fun contains(element: Map.Entry<K, V>): Boolean {
        // Java callers may pass null despite the non-null type
        if ((element as Any?) == null) {
            return false
        }
        val oldValue = map.get(element.key)
        if (oldValue != null) {
            return oldValue == element.value
        } else {
            // A null lookup means either an absent key or a key mapped to null, so containsKey
            // separates them. For example, a key present with a null value and an entry value of
            // null gives true.
            return element.value == null && map.containsKey(element.key)
        }
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> = ArrayMapEntryIterator(map.entryIterator())
}
