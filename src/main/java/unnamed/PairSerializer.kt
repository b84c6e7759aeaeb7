/*
 * Serializes Pair as a class descriptor named kotlin.Pair with the elements first and second; key
 * maps to first, value maps to second, and createPair rebuilds a Pair from them.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal class PairSerializer<K : Any, V>(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
) : KeyValueSerializer<K, V, Pair<K, V>>(keySerializer, valueSerializer) {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Pair") {
        element("first", keySerializer.descriptor)
        element("second", valueSerializer.descriptor)
    }

    override val Pair<K, V>.key: K
        get() = this.first

    override val Pair<K, V>.value: V
        get() = this.second

    override fun createPair(key: K, value: V): Pair<K, V> {
        return key to value
    }
}
