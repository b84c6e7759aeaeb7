/*
 * Holds two fixed CancelledMarker sentinels, each a single shared instance, and a
 * millisecond-to-nanosecond conversion that clamps.
 */
package unnamed

object Sentinels2 {
    private val removedTaskSentinel: CancelledMarker = CancelledMarker("REMOVED_TASK")
    private val closedEmptySentinel: CancelledMarker = CancelledMarker("CLOSED_EMPTY")

    fun getClosedEmptySentinel(): CancelledMarker {
        return closedEmptySentinel
    }

    fun getRemovedTaskSentinel(): CancelledMarker {
        return removedTaskSentinel
    }

    // Converts milliseconds to nanoseconds, saturating at Long.MAX_VALUE instead of overflowing.
    fun millisToNanos(timeMillis: Long): Long {
        // Zero and negative inputs both return 0.
        return if (timeMillis > 0L) {
            // The threshold is Long.MAX_VALUE divided by 1,000,000, truncated; for example, 1 ms
            // returns 1,000,000 ns, while 9223372036854 ms or more returns Long.MAX_VALUE.
            if (timeMillis >= 9223372036854L) {
                Long.MAX_VALUE
            } else {
                timeMillis * 1000000L
            }
        } else {
            0L
        }
    }
}
