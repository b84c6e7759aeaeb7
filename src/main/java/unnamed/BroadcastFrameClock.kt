/*
 * Suspends withFrameNanos callers until sendFrame gives them all one frame time, then resumes each
 * with its own callback's result. The waiter list is guarded by lock and is swapped with a spare
 * list on each frame. A throw from onNewAwaiters poisons the clock, so pending and later waiters
 * fail.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * Implementation of [FrameClock] with support for manual advancing of the clock
 * using [sendFrame].
 */
internal class BroadcastFrameClock(
    private val onNewAwaiters: (() -> Unit)?
) : FrameClock {

    /**
     * Set once; after that every withFrameNanos call fails immediately with it.
     */
    private var failure: Throwable? = null
    private val lock = Object()
    private var awaiters = mutableListOf<AwaiterEntry<*>>()
    private var spareAwaiters = mutableListOf<AwaiterEntry<*>>()
    /**
     * A flag that is read without the lock: 1 once the list becomes non-empty, 0 after a frame, a
     * failure or the last cancellation.
     */
    private val awaiterCount = AtomicInt(0)

    /**
     * Causes any pending and future calls to [withFrameNanos] to throw the
     * passed in [cause].
     *
     * This cannot be undone and effectively poisons this [BroadcastFrameClock].
     */
    private fun failAwaiters(cause: Throwable) {
        synchronized(lock) {
            // Only the first cause is kept; later calls do nothing.
            if (failure == null) {
                failure = cause
                for (i in awaiters.indices) {
                    awaiters[i].continuation.resumeWithException(cause)
                }
                awaiters.clear()
                awaiterCount.set(0)
            }
        }
    }

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        return suspendCancellableCoroutine { co ->
            val awaiter = AwaiterEntry(onFrame, co)
            var shouldNotifyOverflow = false
            synchronized(lock) {
                failure?.let { failure ->
                    co.resumeWithException(failure)
                    return@suspendCancellableCoroutine
                }

                // Only the waiter that turns an empty list into a non-empty one triggers
                // onNewAwaiters, and it does so outside the lock.
                shouldNotifyOverflow = awaiters.isEmpty()
                awaiters.add(awaiter)
                if (shouldNotifyOverflow) awaiterCount.set(1)
            }

            co.invokeOnCancellation {
                synchronized(lock) {
                    awaiters.remove(awaiter)
                    if (awaiters.isEmpty()) awaiterCount.set(0)
                }
            }
            if (shouldNotifyOverflow) {
                try {
                    onNewAwaiters?.invoke()
                } catch (t: Throwable) {
                    failAwaiters(t)
                }
            }
        }
    }

    fun hasAwaiters(): Boolean = awaiterCount.get() != 0

    fun sendFrame(timeNanos: Long) {
        synchronized(lock) {
            // Swapping reuses the two lists, so waiters that arrive for the next frame collect in
            // the emptied spare list.
            val lastAwaiters = awaiters
            awaiters = spareAwaiters
            spareAwaiters = lastAwaiters
            awaiterCount.set(0)

            for (i in lastAwaiters.indices) {
                lastAwaiters[i].resumeWithFrame(timeNanos)
            }
            lastAwaiters.clear()
        }
    }

    private class AwaiterEntry<R>(
        private val onFrame: (Long) -> R,
        val continuation: Continuation<R>
    ) {

        fun resumeWithFrame(timeNanos: Long) {
            // runCatching passes a throwing callback's error to its own waiter, so the other
            // waiters still receive the frame.
            val result = runCatching { onFrame(timeNanos) }
            continuation.resumeWith(result)
        }
    }
}
