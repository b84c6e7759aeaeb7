package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Signal flow handler that handles resuming a flow that was suspended waiting for a signal.
 *
 * [canHandle] claims the handler if it is free.
 *
 * [signal] marks a signal as pending, or resumes the continuation waiting in [await].
 *
 * [await] suspends until a signal arrives. If a signal is already pending, the continuation is resumed without
 * suspension.
 */
internal class ResumeSignal : FlowHandler<SignalFlow<*>>() {
    // Can be null (free), none (claimed by canHandle), pending (signal raised), or a waiting continuation
    private val waiter = AtomicReference<Any?>(null)

    /**
     * The handler is claimed only when free, which moves it from null to none.
     */
    override fun canHandle(flow: SignalFlow<*>): Boolean {
        if (waiter.get() == null) {
            waiter.set(none)
            return true
        }
        return false
    }

    override fun createContinuations(flow: SignalFlow<*>): Array<Continuation<Unit>> {
        // Freeing the handler makes later signals return without effect.
        waiter.set(null)
        return NoContinuations
    }

    /**
     * If the state is not none when suspending, as with a pending signal, the caller is resumed at
     * once.
     */
    suspend fun await() {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (!waiter.compareAndSet(none, continuation)) {
                // Resume the awaiter
                continuation.resume(Unit)
            }
        }
    }

    fun signal() {
        // Marks the signal as pending if nobody waits yet, otherwise resumes the waiting continuation
        while (true) {
            // A free handler ignores signals.
            val value = waiter.get() ?: return
            // A signal is already pending
            if (value === pending) return

            if (value === none) {
                if (waiter.compareAndSet(value, pending)) return
            } else {
                // The state returns to none before resuming, so the continuation is resumed only
                // once and a concurrent signal becomes pending.
                if (waiter.compareAndSet(value, none)) {
                    // Resume the awaiter
                    val continuation = value as CancellableContinuation<Unit>
                    continuation.resume(Unit)
                    return
                }
            }
        }
    }

    // Resets the state to none and returns whether a signal was pending
    fun wasCancelled(): Boolean {
        // Throws if the handler is free, because the null state fails the non-null assertion.
        val res = waiter.getAndSet(none)!!
        return res === pending
    }
}
