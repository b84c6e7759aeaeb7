/*
 * Stores one segment of a BufferedChannel's slots in a single atomic array, with each slot's
 * element and state kept side by side. Senders and receivers read, write and compare-and-set slot
 * states through these accessors. On cancellation, the segment marks the slot as interrupted,
 * drops the element, notifies the segment base and, for senders, passes the lost element to the
 * channel's undelivered-element handler.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, private val channel: BufferedChannel<E>?, pointers: Int) : SegmentBase<ChannelSegment<E>>(id, prev, pointers) {
    // Each slot takes two cells: the element at an even index, its state right after it.
    private val data = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)
    /**
     * Each segment holds SEGMENT_SIZE slots, so the array is twice that length.
     */
    override val maxSlots: Int
        get() = SEGMENT_SIZE

    private fun getData(): AtomicReferenceArray<Any?> {
        return data
    }

    @Suppress("UNCHECKED_CAST")
    fun getElement(index: Int): E {
        // Slot 3, for example, keeps its element at array index 6 and its state at index 7.
        return getData().get(index * 2) as E
    }

    fun setElement(index: Int, element: E) {
        setRaw(index, element)
    }

    /**
     * Reads the element and then nulls the cell, so the slot no longer holds a reference after
     * handing it out.
     */
    fun retrieveElement(index: Int): E {
        val element: E = getElement(index)
        clearSlot(index)
        return element
    }

    fun getState(index: Int): Any? = getData().get(index * 2 + 1)

    fun setState(index: Int, state: Any?) = getData().set(index * 2 + 1, state)

    /**
     * Atomic state change: it succeeds only if the current state is still the same reference as
     * from.
     */
    fun casState(index: Int, from: Any?, to: Any?): Boolean = getData().compareAndSet(index * 2 + 1, from, to)

    private fun setRaw(index: Int, value: Any?) = getData().set(index * 2, value)

    // clears element to allow its garbage collection by the GC
    fun clearSlot(index: Int) {
        setRaw(index, null)
    }

    // returns previous state
    fun getAndSetState(index: Int, update: Any?): Any? = getData().getAndSet(index * 2 + 1, update)

    fun getChannel(): BufferedChannel<E> {
        // Requires a segment built with a non-null channel; otherwise this throws
        // NullPointerException.
        return channel!!
    }

    // Cleans the given slot, should be invoked on cancellation.
    // Indices from SEGMENT_SIZE upwards belong to senders.
    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Index values from 0 to SEGMENT_SIZE - 1 are receivers, and the offset is removed below
        // to get the real slot.
        val isSender = index >= SEGMENT_SIZE
        val slot = if (isSender) index - SEGMENT_SIZE else index
        // The element is read before the state loop because the branches below clear the slot.
        val element: E = getElement(slot)
        while (true) {
            val state: Any? = getState(slot)
            when {
                state is Waiter || state is WaiterEB -> {
                    // The compare-and-set lets only one party replace the waiter; if it fails, the
                    // loop reads the new state and tries again.
                    if (casState(slot, state, if (isSender) INTERRUPTED_SEND else INTERRUPTED_RCV)) {
                        clearSlot(slot)
                        // A cancelled sender passes receiver = false, so only a cancelled receiver
                        // waits for the buffer expansion.
                        onSlotCleaned(slot, !isSender)
                        if (isSender) {
                            getChannel().onUndeliveredElement?.callUndeliveredElement(element, context)
                        }
                        return
                    }
                }

                // The slot is already interrupted, so this only clears the element and reports a
                // sender's lost element.
                state === INTERRUPTED_SEND || state === INTERRUPTED_RCV -> {
                    clearSlot(slot)
                    if (isSender) {
                        getChannel().onUndeliveredElement?.callUndeliveredElement(element, context)
                    }
                    return
                }

                // Another party is resuming this slot, so the loop spins until that finishes and
                // the state changes.
                state === RESUMING_BY_EB || state === RESUMING_BY_RCV -> continue

                // The slot is finished, buffered or closed, so nothing is cleared or reported.
                state === DONE_RCV || state === BUFFERED -> return

                state === CHANNEL_CLOSED -> return

                else -> throw IllegalStateException("unexpected state: $state")
            }
        }
    }

    fun onSlotCleaned(index: Int, receiver: Boolean) {
        // Converts the local slot to a channel-wide index: segment id 3 with slot 5 gives 3 *
        // SEGMENT_SIZE + 5.
        if (receiver) getChannel().waitExpandBufferCompletion(id * SEGMENT_SIZE + index)
        onSlotCleaned()
    }

}
