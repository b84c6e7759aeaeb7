/*
 * Iterates a StripedMapBuilder's trie and allows removal and in-place value replacement during
 * iteration. next and remove compare a saved modCount with the builder's count to detect changes
 * made elsewhere, and changes made through this iterator resync the saved count. After such a
 * change, removeFromPath walks down from the new root along the hash of the key that was next, so
 * iteration resumes at that key.
 */
package unnamed

import java.util.ConcurrentModificationException

/**
 * Module-private mutable Iterator<T> for trie nodes.
 */
internal open class PersistentHashMapMutableIterator<K, V, out T>(
    private val builder: StripedMapBuilder<K, V>,
    path: Array<out Segment<K, V, T>>
) : PersistentHashMapBaseIterator<K, V, T>(builder.getNode(), path), MutableIterator<T> {

    private var lastKey: K? = null
    /**
     * next sets this and remove clears it, so remove works once per call to next.
     */
    private var canRemove = false

    private var modCount = builder.modCount

    private fun checkForComodification() {
        if (builder.modCount != modCount)
            throw ConcurrentModificationException()
    }

    private fun ensureCanRemove() {
        if (!canRemove)
            throw IllegalStateException()
    }

    override fun next(): T {
        checkForComodification()
        lastKey = nextKey()
        canRemove = true
        return super.next()
    }

    /**
     * Puts [newValue] for [key] if the key is present, then restores the iteration position.
     */
    fun replaceValue(key: K, newValue: V) {
        if (!builder.containsKey(key)) return

        // The upcoming key is read before the put, so the path can be placed back on that key in
        // the trie as it stands after the put.
        if (hasNext()) {
            val currentKey = nextKey()
            builder.put(key, newValue)
            removeFromPath(currentKey.hashCode(), builder.getNode(), currentKey, 0)
        } else {
            builder.put(key, newValue)
        }
        modCount = builder.modCount
    }

    override fun remove() {
        checkForComodification()
        ensureCanRemove()
        if (hasNext()) {
            val currentKey = nextKey()
            builder.remove(lastKey)
            removeFromPath(currentKey.hashCode(), builder.getNode(), currentKey, 0)
        } else {
            builder.remove(lastKey)
        }
        lastKey = null // No redundant invocations of remove.
        canRemove = false
        modCount = builder.modCount
    }

    private fun removeFromPath(keyHash: Int, currentNode: Node<*, *>, element: K?, pathIndex: Int) {
        // Each level uses five hash bits: pathIndex 6 gives shift 30, the last hash level, and
        // pathIndex 7 gives 35, which goes to the key search below.
        val shift = pathIndex * 5
        // Past the last hash level the node's entries are searched by key.
        if (shift > 30) {
            path[pathIndex].reset(currentNode.buffer, currentNode.buffer.size, 0)
            while (path[pathIndex].key() != element) path[pathIndex].moveToNext()
            updatePathIndex(pathIndex)
            return
        }
        val bitmap = 1 shl indexSegment(keyHash, shift)
        if (currentNode.hasEntryAt(bitmap)) {
            val entryIndex = currentNode.entryIndexOf(bitmap)
            path[pathIndex].reset(currentNode.buffer, currentNode.entryCount shl 1, entryIndex)
            updatePathIndex(pathIndex)
            return
        } else {
            // The key sits under a child node, so the segment points at that child and the walk
            // recurses one level deeper.
            val nodeIndex = currentNode.nodeIndexOf(bitmap)
            val node = currentNode.nodeAt(nodeIndex)
            path[pathIndex].reset(currentNode.buffer, currentNode.entryCount shl 1, nodeIndex)
            removeFromPath(keyHash, node, element, pathIndex + 1)
        }
    }
}
