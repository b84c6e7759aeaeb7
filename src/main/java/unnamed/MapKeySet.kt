package unnamed

import kotlin.collections.AbstractSet

/**
 * Read-only set of the keys of a backing [map].
 */
class MapKeySet<K, V>(
    private val map: BackingMap<K, V>
) : AbstractSet<K>(), MutableSetView<K> {
    /**
     * Size and membership come straight from the map, so the view shows its current keys.
     */
    override val size: Int get() = map.size

    override fun contains(element: K): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<K> = OctalSubtreeMap(map.rootNode())
}
