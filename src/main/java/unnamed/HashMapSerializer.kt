/*
 * Serializes maps through MapSerializerBase, collecting entries in a java.util.HashMap that is
 * itself returned as the result.
 */
package unnamed

import java.util.HashMap

@PublishedApi
internal class HashMapSerializer<K, V>(
    kSerializer: KSerializer<K>,
    vSerializer: KSerializer<V>
) : MapSerializerBase<K, V, Map<K, V>, HashMap<K, V>>(kSerializer, vSerializer, null) {

    override val descriptor: SerialDescriptor =
        HashMapDescriptor(kSerializer.descriptor, vSerializer.descriptor)

    override fun builder(): HashMap<K, V> = HashMap()
    override fun HashMap<K, V>.builderSize(): Int = size * 2
    override fun HashMap<K, V>.builderInit(size: Int) {}
    override fun Map<K, V>.entriesIterator(): Iterator<Map.Entry<K, V>> = iterator()
    override fun Map<K, V>.mapSize(): Int = size
    /**
     * An input that is already a HashMap is reused as the builder; any other map is copied first.
     */
    override fun Map<K, V>.toBuilder(): HashMap<K, V> = if (this is HashMap<K, V>) this else HashMap(this)
    override fun HashMap<K, V>.toResult(): Map<K, V> = this
}
