package unnamed

/**
 * An [AbstractSubtreeMap] starting at [node] with eight [SegmentImpl] slots.
 */
class OctalSubtreeMap<K, V> constructor(
    node: Node<K, V>
) : AbstractSubtreeMap<K, V, K>(
    node,
    Array(8) { SegmentImpl<K, V>() }
)
