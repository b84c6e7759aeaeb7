package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Suspends the coroutine for at least [timeMillis] milliseconds without blocking a thread.
 * For a non-positive [timeMillis] this function returns immediately without suspension.
 * The resumption is scheduled by the [Delay] found in the coroutine context.
 *
 * @param timeMillis time in milliseconds.
 */
public suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    // Resumes only through the scheduled callback or through cancellation. With Long.MAX_VALUE,
    // cancellation is the only way out.
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        // if timeMillis == Long.MAX_VALUE then just wait forever like awaitCancellation, don't schedule.
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.findDelayInterceptor().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

/**
 * The context's interceptor is used only when it implements Delay. Otherwise DefaultDelay
 * schedules the resumption.
 */
fun CoroutineContext.findDelayInterceptor(): Delay {
    val interceptor = get(ContinuationInterceptor)
    return interceptor as? Delay ?: DefaultDelay
}
