/*
 * Blocks the thread given as blockedThread until a coroutine completes, then returns its result or
 * rethrows the exception it failed with. Between parks the waiting thread runs events from the
 * optional event loop. Completion on another thread unparks it, and an interrupt cancels the
 * coroutine.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

private class BlockingJoiner<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        onCancelComplete(state)
    }

    override fun onCancelComplete(state: Any?) {
        // notify the blocked thread about completion
        if (Thread.currentThread() != blockedThread) {
            timeSource()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        timeSource()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    @Suppress("DEPRECATION")
                    if (Thread.interrupted()) throw InterruptedException().also { cancelWithException(it) }
                    // Without an event loop the park has no timeout and ends only on unpark,
                    // interrupt or a spurious wake.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    if (isCompleted) break
                    timeSource()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            timeSource()
        }
        // now return result
        val state = unwrapState(getState())
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }
}
