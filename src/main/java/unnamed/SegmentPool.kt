package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * Lockless pool of [Segment2]s. We use opportunistic non-blocking synchronization to manage access between the threads.
 */
object SegmentPool {

    /** The maximum number of bytes to pool.  */
    private val maxSize = 64 * 1024

    /** Marker stored in a bucket while a thread holds its lock.  */
    private val emptySegment = Segment2(ByteArray(0), 0, 0, false, false)

    /**
     * Largest power of two not above 2n-1 for n processors, so masking gives a valid index. n=1 →
     * 1, n=4 → 4, n=6 → 8.
     */
    private val hashBucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    private val hashBuckets = Array(hashBucketCount) { AtomicReference<Segment2?>() }

    /**
     * Masks the thread id with count-1. With 4 buckets, thread id 13 maps to bucket 1.
     */
    private val Thread.hashBucket: AtomicReference<Segment2?>
        get() = hashBuckets[(id and (hashBucketCount - 1L)).toInt()]

    /**
     * Removes a segment from a pool and returns it, or returns a new segment if the pool is empty.
     */
    @JvmStatic
    fun take(): Segment2 {
        val reference = Thread.currentThread().hashBucket

        // Swapping in the marker acts as the bucket lock. Every path below must store a value back
        // to release it.
        val segment = reference.getAndSet(emptySegment)
        // If someone else is holding the lock, create a new segment.
        if (segment === emptySegment) return Segment2()

        if (segment == null) {
            // Okay to unlock and reallocate, we're the only lock holder
            reference.set(null)
            return Segment2()
        }

        // Remove a segment, give up the lock.
        reference.set(segment.next)
        // Clears the stale link and limit so the caller gets an empty, unlinked segment.
        segment.next = null
        segment.limit = 0
        return segment
    }

    /**
     * Returns an unlinked segment to the current thread's bucket unless it is shared or the bucket is full.
     */
    @JvmStatic
    fun recycle(segment: Segment2) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.

        val reference = Thread.currentThread().hashBucket

        val firstRef = reference.getAndSet(emptySegment)
        // If someone is holding the lock currently, we silently drop this segment.
        if (firstRef === emptySegment) return // Give up if someone is already recycling.

        val first = firstRef
        val firstLimit = first?.limit ?: 0
        // The head's limit holds the bucket's pooled total. After 8 segments it reaches 65536, so
        // the pool is full.
        if (firstLimit >= maxSize) {
            // Too many segments pooled for the current thread, so we drop this segment.
            reference.set(firstRef)
            return // Pool is full.
        }

        segment.next = first
        segment.pos = 0
        // Each pooled segment adds 8192 bytes to the running total.
        segment.limit = firstLimit + 8192
        reference.set(segment)
    }
}
