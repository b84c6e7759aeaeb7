/*
 * Holds one segment of a semaphore's slots in an AtomicReferenceArray sized, like slotCount, by
 * SemaphoreConfig.segmentSize(). Cancelling a slot writes the cancelled marker into that slot
 * before calling onSlotCancelled, so the marker is already in place when that call runs.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(
    id: Long,
    prev: SemaphoreSegment?,
    pointers: Int
) : SegmentBase<SemaphoreSegment>(id, prev, pointers) {
    override val slotCount: Int get() = SemaphoreConfig.segmentSize()
    val blocks = AtomicReferenceArray<Any?>(SemaphoreConfig.segmentSize())

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Mark the slot as cancelled
        blocks[index] = SemaphoreConfig.cancelledMarker()
        onSlotCancelled()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
