/*
 * Mutable entry iterator over a map builder that forwards every operation to a
 * PersistentHashMapMutableIterator.
 */
package unnamed

internal class PersistentMapIterator<K, V>(
    builder: StripedMapBuilder<K, V>
) : MutableIterator<Map.Entry<K, V>> {
    /**
     * The delegate holds eight node iterators, each given this wrapper as its owner.
     */
    private val delegate = PersistentHashMapMutableIterator(
        builder = builder,
        iterators = Array(8) { MutableEntriesNodeIterator(this) }
    )

    override fun hasNext() = delegate.hasNext()

    override fun remove() = delegate.remove()

    override fun next(): Map.Entry<K, V> = delegate.next()

    /**
     * Replaces the value for key through the delegate during iteration.
     */
    fun setValue(key: K, newValue: V) = delegate.replaceValue(key, newValue)
}
