/*
 * Iterates a persistent vector stored as a trie plus a tail array. Positions below the trie
 * iterator's offset come from TrieIterator, and later positions come from tail. The start index is
 * capped at tailOffset(size), so the trie iterator never runs past the trie.
 */
package unnamed

class PersistentVectorIterator<T>(
    root: Array<Any?>,
    private val tail: Array<T>,
    index: Int,
    size: Int,
    trieHeight: Int,
) : PersistentVectorBaseIterator<T>(index, size) {
    private val trieIterator = TrieIterator<T>(root, index.coerceAtMost(TrieUtils.tailOffset(size)), TrieUtils.tailOffset(size), trieHeight)

    override fun next(): T {
        checkHasNext()
        if (trieIterator.hasNext()) {
            index = index + 1
            return trieIterator.next()
        }
        // The tail slot is index minus the offset; with offset 32 and index 33 this reads tail[1],
        // and index becomes 34.
        return tail[index++ - trieIterator.offset]
    }

    override fun previous(): T {
        checkHasPrevious()
        // Pre-decrement moves index back before the subtraction, so it still points at the
        // returned element.
        if (index > trieIterator.offset) return tail[--index - trieIterator.offset]
        index = index - 1
        return trieIterator.previous()
    }
}
