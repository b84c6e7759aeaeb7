/*
 * Keeps nodes in an array-backed binary min-heap ordered by compareTo, with the least node at slot
 * 0. Each node records its owning heap and its slot, which swap and removeAt keep current so a
 * node can be removed directly by index. Size lives in a volatile field written through an atomic
 * updater, so it can be read without locking. removeNode, peek and removeFirst synchronize on the
 * heap, while addNode, peekNode and removeAt take no lock themselves.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.PublishedApi

open class ThreadSafeHeap<T> where T : HeapNode, T : Comparable<T> {
    @Volatile
    private var _size: Int = 0

    companion object {
        /**
         * Updater bound to _size; both setSize and the size getter go through it.
         */
        private val sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ThreadSafeHeap::class.java, "_size")
    }

    private var heap: Array<T?>? = null

    val size: Int
        get() = sizeUpdater.get(this)

    val isEmpty: Boolean
        get() = size == 0

    @Suppress("UNCHECKED_CAST")
    private fun growHeap(): Array<T?> {
        val localHeap: Array<T?>?
        val size = size

        if (this.heap == null) {
            localHeap = arrayOfNulls<HeapNode>(4) as Array<T?>
            this.heap = localHeap
        } else if (size >= this.heap!!.size) {
            localHeap = this.heap!!.copyOf(size * 2)
            this.heap = localHeap
        } else {
            localHeap = this.heap!!
        }
        return localHeap
    }

    private fun setSize(value: Int) {
        return sizeUpdater.set(this, value)
    }

    /**
     * Children of slot i are at 2i+1 and 2i+2. The loop stops once the node has no child or is no
     * greater than its smaller child.
     */
    private fun siftDownFrom(index: Int) {
        var loopIndex = index

        while (true) {
            val left = 2 * loopIndex + 1
            if (left >= size) return
            val heap = heap!!
            val right = left + 1
            var least = left

            // pick the smaller child, preferring the left one on ties
            if (right < size) {
                if (heap[right]!! < heap[left]!!) least = right
            }
            if (heap[loopIndex]!! <= heap[least]!!) return
            swap(loopIndex, least)
            loopIndex = least
        }
    }

    private fun siftUpFrom(index: Int) {
        var loopIndex = index

        while (loopIndex > 0) {
            // Parent of slot i is (i-1)/2, so slots 5 and 6 both map to 2. The loop stops when the
            // parent is no greater.
            val parent = (loopIndex - 1) / 2
            if (heap!![parent]!! <= heap!![loopIndex]!!) break
            swap(loopIndex, parent)
            loopIndex = parent
        }
    }

    /**
     * Updates both nodes' stored index as well, which removeNode relies on to find a node's slot.
     */
    private fun swap(i: Int, j: Int) {
        val nodeI = heap!![i]!!
        val nodeJ = heap!![j]!!

        heap!![i] = nodeJ
        heap!![j] = nodeI

        nodeJ.index = i
        nodeI.index = j
    }

    @PublishedApi
    internal fun addNode(node: T) {
        node.heap = this
        val heap = growHeap()
        val index = size
        setSize(index + 1)
        heap[index] = node
        node.index = index
        siftUpFrom(index)
    }

    @PublishedApi
    internal fun peekNode(): T? {
        // Slot 0 holds the least node, or null when empty because removeAt clears freed slots.
        return heap?.get(0)
    }

    fun removeNode(node: T): Boolean =
        synchronized(this) {
            // A null heap marks a node that was never added or has already been removed.
            return@synchronized if (node.heap == null) {
                false
            } else {
                removeAt(node.index)
                true
            }
        }

    fun peek(): T? =
        synchronized(this) { peekNode() }

    @PublishedApi
    internal fun removeAt(index: Int): T {
        val heap = heap!!
        setSize(size - 1)

        if (index < size) {
            swap(index, size)
            val parent = (index - 1) / 2

            if (index > 0 && heap[index]!! < heap[parent]!!) {
                swap(index, parent)
                siftUpFrom(parent)
            } else {
                siftDownFrom(index)
            }
        }
        // After the swap the removed node sits in slot size; it is detached, given index -1 and
        // its slot cleared.
        val result = heap[size]!!
        result.heap = null
        result.index = -1
        heap[size] = null
        return result
    }

    fun removeFirst(): T? =
        synchronized(this) {
            if (size > 0) removeAt(0) else null
        }
}
