package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

/**
 * Holds the latest session of a suspending block.
 *
 * Starting a new session cancels the previous one and waits for it to finish
 * before the new block runs. A finished or failed session is removed from the holder
 * only if no newer session has replaced it.
 */
@JvmInline
internal value class LatestValueSession<T> private constructor(
    private val holderHolder: AtomicReference<SessionEntry<T>?>
) {
    private class SessionEntry<T>(val job: Job, val value: T)

    constructor() : this(AtomicReference<SessionEntry<T>?>(null))

    val currentValue: T?
        get() = holderHolder.get()?.value

    suspend fun <R> runLatest(creator: (CoroutineScope) -> T, receiver: suspend (value: T) -> R): R = coroutineScope {
        val session = SessionEntry(job = this@coroutineScope.coroutineContext.job, value = creator(this))
        // Publish this session before cancelling the old one, so a later caller cancels this
        // session instead.
        val prevSession = holderHolder.getAndSet(session)
        prevSession?.let {
            // The previous block must fully finish before this receiver runs.
            it.job.cancelAndJoin()
        }
        val result = try {
            receiver(session.value)
        } catch (error: Throwable) {
            // Clear only if no newer session replaced this one.
            holderHolder.compareAndSet(session, null)
            throw error
        }
        holderHolder.compareAndSet(session, null)
        result
    }
}
