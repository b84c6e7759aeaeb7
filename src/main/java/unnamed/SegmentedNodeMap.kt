/*
 * Builds a segmented node base over a map node, preallocating eight value segments.
 */
package unnamed

internal class SegmentedNodeMap<K : Any, V : Any>(node: MapNode<K, V>) :
    SegmentedNodeBase<K, V, V>(node, Array<Segment<K, V>>(8) { ValueSegment() })
