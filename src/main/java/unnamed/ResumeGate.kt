/*
 * Suspends callers while closed and releases them all when opened; the gate starts open. A lock
 * guards the flag and the waiter list. open swaps in a spare list before resuming, so waiters are
 * resumed from a list that is no longer the active one.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Coroutine primitive that suspends callers until it is opened */
class ResumeGate {
    private val lock = Any()
    private var waiters = arrayListOf<Continuation<Unit>>()
    private var spareWaiters = arrayListOf<Continuation<Unit>>()
    private var opened = true
    public suspend fun awaitOpen() {
        if (isOpened) {
            return
        }
        return suspendCancellableCoroutine { continuation ->
            val added = synchronized(lock) { if (opened) false else waiters.add(continuation) }
            if (!added) continuation.resume(Unit)
            // Removes a cancelled caller so that it is not left in the list.
            continuation.invokeOnCancellation { synchronized(lock) { waiters.remove(continuation) } }
        }
    }

    public fun close() {
        synchronized(lock) { opened = false }
    }

    public val isOpened: Boolean
        get() = synchronized(lock) { opened }

    public fun open() {
        synchronized(lock) {
            if (isOpened) {
                return
            }
            // Swapping reuses the two lists instead of allocating; the emptied spare becomes the
            // new waiter list.
            val tmp = waiters
            waiters = spareWaiters
            spareWaiters = tmp
            opened = true
            tmp.forEach { it.resume(Unit) }
            tmp.clear()
        }
    }
}
