/*
 * Exposes a StripedMapBuilder's entries as a mutable set view whose size, clearing, lookup,
 * iteration and removal all act on the builder directly.
 */
package unnamed

internal class MapBuilderEntrySet<K, V>(
    private val builder: StripedMapBuilder<K, V>
) : EntrySetBase<MutableMap.MutableEntry<K, V>, K, V>() {

    override val size: Int get() = builder.size

    override fun clear() = builder.clear()

    /**
     * A null lookup may mean an absent key, so a null entry value matches only if the key is
     * present.
     */
    override fun doContains(element: Map.Entry<K, V>): Boolean = builder[element.key].let { existingValue ->
        if (existingValue != null) existingValue == element.value else element.value == null && builder.containsKey(
            element.key
        )
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = PersistentMapIterator(builder)

    override fun doRemove(element: Map.Entry<K, V>): Boolean = builder.remove(element.key, element.value)

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()
}
