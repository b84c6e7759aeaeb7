/*
 * Read-only view of a HashTrieMap's values; membership, size and iteration all delegate to the
 * backing map and its root node.
 */
package unnamed

import kotlin.collections.AbstractCollection

class MapValuesCollection<K, V>(
    private val map: HashTrieMap<K, V>
) : AbstractCollection<V>(), ReadOnlySet<V> {
    override fun contains(element: V): Boolean = this.map.containsValue(element)

    override fun iterator(): kotlin.collections.Iterator<V> = MapValuesIterator(map.rootNode())

    override val size: Int get() = map.size
}
