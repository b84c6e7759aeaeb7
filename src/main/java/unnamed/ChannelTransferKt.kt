/*
 * Copies at most limit bytes from one DataChannel into another and returns how many bytes moved.
 * Each pass first tries a direct transfer and falls back to a pooled buffer when nothing moved.
 */
package unnamed

import kotlin.ranges.coerceAtMost

suspend fun DataChannel.copyWithLimit(
    dst: DataChannel,
    limit: Long
): Long {
    require(this !== dst)
    // If the source is already closed with a cause, the destination is closed with the same cause
    // and nothing is copied.
    closedCause?.let {
        dst.close(it)
        return 0
    }

    var remaining = limit
    while (remaining > 0L) {
        if (!awaitContent()) break
        var count = readTo(dst, remaining)
        if (count == 0L) {
            // Nothing could be moved directly: copy through a pooled buffer instead
            count = copyViaBuffer(dst, remaining)
            if (count == 0L) break
        } else if (dst.availableForWrite == 0) {
            // After a direct transfer fills the destination, this waits until at least one byte of
            // space is free before the next pass.
            dst.awaitFreeSpace(1)
        }
        remaining -= count
        if (count > 0L) dst.flush()
    }

    // For example, a limit of 100 with 40 bytes left uncopied returns 60.
    return limit - remaining
}

private suspend fun DataChannel.copyViaBuffer(
    dst: DataChannel,
    limit: Long
): Long {
    val buffer = PooledBuffer.pool.borrow()
    try {
        // Caps the buffer's write window at whichever is smaller, limit or capacity.
        buffer.resetForWrite(limit.coerceAtMost(buffer.capacity.toLong()).toInt())
        val count = readAvailable(buffer)
        // -1 means end of input; returning 0 makes the caller's loop stop.
        if (count == -1) {
            return 0L
        }

        dst.writeFully(buffer)
        return count.toLong()
    } finally {
        // Runs in finally, so the buffer goes back to the pool even when a read or write throws.
        buffer.release(PooledBuffer.pool)
    }
}
