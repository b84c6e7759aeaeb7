/*
 * Iterates a map builder, starting from a preallocated array of eight empty segments.
 */
package unnamed

internal class PersistentHashMapBuilderIterator<K, V>(builder: StripedMapBuilder<K, V>) :
    PersistentHashMapMutableIterator<K, V, K>(builder, Array(8) { SegmentImpl<Any?>() })
