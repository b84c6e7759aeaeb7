/*
 * Live view of a builder's values: size, contains, clear and iteration all go straight to the
 * builder, and add is refused since a value needs a key.
 */
package unnamed

import kotlin.collections.AbstractMutableCollection

internal class MapBuilderValues<K : Any?, V : Any?> constructor(
    private val builder: StripedMapBuilder<K, V>,
) : AbstractMutableCollection<V>() {

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override val size: Int
        get() = builder.size

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: V): Boolean = builder.containsValue(element)

    override fun iterator(): MutableIterator<V> = MapBuilderValuesIterator(builder)
}
